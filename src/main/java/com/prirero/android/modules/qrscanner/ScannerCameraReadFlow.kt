/*
 * Maps a ScannerState flow to a Boolean flow of isLoading values by collecting source through
 * ScannerCameraReadCollector.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.ScannerState

class ScannerCameraReadFlow(private val source: Flow<ScannerState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new wrapper is made per call, so each collect runs its own collection of source.
        source.collect(ScannerCameraReadCollector(collector))
    }
}
