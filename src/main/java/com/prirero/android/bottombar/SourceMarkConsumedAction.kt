/*
 * Runs the loader's markConsumed for its source from a coroutine.
 */
package com.prirero.android.bottombar

import com.prirero.android.models.ds.SourceLoader

class SourceMarkConsumedAction(private val loader: SourceLoader) {
    suspend fun run() {
        loader.markConsumed()
    }
}
