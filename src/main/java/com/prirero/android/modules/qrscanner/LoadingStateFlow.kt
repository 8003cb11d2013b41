/*
 * Turns a ScannerState flow into a Boolean flow of isLoading flags by wrapping each downstream
 * collector in BooleanStateCollector.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.ScannerState

class LoadingStateFlow(private val source: Flow<ScannerState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own collection of source.
        source.collect(BooleanStateCollector(collector))
    }
}
