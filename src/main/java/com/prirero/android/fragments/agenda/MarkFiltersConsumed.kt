package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks filter as consumed in [loader]
 */
internal suspend fun markFiltersConsumed(loader: SourceLoader) {
    // Delegates directly; any exception from markConsumed reaches the caller uncaught.
    loader.markConsumed()
}
