package com.prirero.android.fragments

import common.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class LogWriteCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        val json = value?.json
        // Null responses and responses without json are dropped rather than passed on.
        if (json != null) {
            collector.emit(json)
        }
    }
}
