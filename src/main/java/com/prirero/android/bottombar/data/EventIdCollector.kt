package com.prirero.android.bottombar.data

import core.CacheEntry
import kotlinx.coroutines.flow.FlowCollector

internal class EventIdCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<CacheEntry?> {

    override suspend fun emit(value: CacheEntry?) {
        // Null entries and entries without an eventId are dropped, not forwarded.
        value?.eventId?.let { collector.emit(it) }
    }
}
