/*
 * Suspending extension that delegates to the loader's markConsumed.
 */
package com.prirero.android.models.block

import com.prirero.android.models.ds.SourceLoader

private suspend fun SourceLoader.markSourceConsumed() {
    markConsumed()
}
