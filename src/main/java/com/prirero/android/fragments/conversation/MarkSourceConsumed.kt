package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader

/**
 * Mark [loader] as having been consumed.
 */
internal suspend fun markSourceConsumed(loader: SourceLoader) {
    // Any exception from markConsumed propagates to the caller.
    loader.markConsumed()
}
