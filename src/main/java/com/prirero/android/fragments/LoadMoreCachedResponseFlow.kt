/*
 * Adapts a flow of nullable cached responses into a flow of their JSON strings.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCachedResponseFlow(
    private val flow: Flow<CachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the upstream flow anew.
        flow.collect(LoadMoreCachedResponseCollector(collector))
    }
}
