/*
 * Turns a flow of cached responses into a flow of JSON strings by collecting the source through
 * LogWriteCollector.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogWriteFlow(
    private val source: Flow<CachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LogWriteCollector(collector))
    }
}
