/*
 * Turns cached responses into their JSON body strings for a downstream string collector, and skips
 * null responses and null bodies.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

internal class BodyCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        val str = value?.responseJson
        if (str != null) collector.emit(str)
    }
}
