/*
 * Turns a flow of cached responses into their JSON strings, using EventIdCollector to drop nulls.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventIdFlow(private val source: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(EventIdCollector(collector))
    }
}
