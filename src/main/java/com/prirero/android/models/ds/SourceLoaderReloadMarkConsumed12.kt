/*
 * Marks the loader consumed once its load finishes, as a plain suspend wrapper.
 */
package com.prirero.android.models.ds

internal suspend fun markConsumedAfterLoad12(loader: SourceLoader) {
    loader.markConsumed()
}
