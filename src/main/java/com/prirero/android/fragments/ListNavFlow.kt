/*
 * Turns a flow of nullable cached responses into a flow of their response text.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class ListNavFlow : Flow<String> {
    private val flow: Flow<CachedResponse?>

    constructor(flow: Flow<CachedResponse?>) : super() {
        this.flow = flow
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream item passes through ListNavCollector, which drops null responses and
        // responses without text.
        flow.collect(ListNavCollector(collector))
    }
}
