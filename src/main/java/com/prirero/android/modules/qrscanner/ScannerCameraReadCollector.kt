/*
 * Forwards each ScannerState it receives to a Boolean collector as only its isLoading flag.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.FlowCollector

import o.ScannerState

class ScannerCameraReadCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ScannerState> {
    override suspend fun emit(value: ScannerState) {
        collector.emit(value.isLoading)
    }
}
