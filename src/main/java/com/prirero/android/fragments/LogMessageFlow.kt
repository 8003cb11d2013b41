/*
 * Adapts a flow of nullable cached responses into a flow of their non-null JSON strings.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

internal class LogMessageFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(LogMessageCollector(collector))
    }
}
