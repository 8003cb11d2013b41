/*
 * Suspending wrapper that marks the given loader as consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun markSourceConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
