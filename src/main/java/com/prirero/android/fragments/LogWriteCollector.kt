/*
 * Forwards each cached response's JSON text downstream, dropping null responses and responses
 * whose JSON is null.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class LogWriteCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        val json = value?.responseJson
        if (json != null) {
            collector.emit(json)
        }
    }
}
