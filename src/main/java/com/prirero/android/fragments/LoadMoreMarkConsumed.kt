/*
 * Wraps a source loader so that running it marks the loader consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class LoadMoreMarkConsumed(private val loader: SourceLoader) {
    suspend fun run() {
        // Mark consumed.
        loader.markConsumed()
    }
}
