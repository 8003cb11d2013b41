/*
 * Marks the given source loader as consumed through its markConsumed call.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
