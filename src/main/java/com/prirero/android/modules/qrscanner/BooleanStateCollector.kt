/*
 * Adapts a Boolean collector to receive ScannerState values, passing on only each state's
 * isLoading flag.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.FlowCollector

import o.ScannerState

class BooleanStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ScannerState> {
    override suspend fun emit(value: ScannerState) {
        collector.emit(value.isLoading)
    }
}
