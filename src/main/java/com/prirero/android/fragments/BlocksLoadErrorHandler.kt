/*
 * On a failed block load, empties the fragment's blocks and reports the error, emitting nothing
 * downstream.
 */
package com.prirero.android.fragments

import o.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class BlocksLoadErrorHandler(
    private val fragment: BlocksNavFragment,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        fragment.blocks = emptyList()
        AppLogger.report(throwable)
    }
}
