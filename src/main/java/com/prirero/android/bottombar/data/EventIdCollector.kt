package com.prirero.android.bottombar.data

import o.CachedResponse as CacheEntry
import kotlinx.coroutines.flow.FlowCollector

internal class EventIdCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<CacheEntry?> {

    override suspend fun emit(value: CacheEntry?) {
        // Null entries and entries without an eventId are dropped, not forwarded.
        value?.responseJson?.let { collector.emit(it) }
    }
}
