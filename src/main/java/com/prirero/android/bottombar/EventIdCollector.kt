package com.prirero.android.bottombar

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

/** Forwards the text of each received entity, skipping missing entities and missing text. */
class EventIdCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {

    /**
     * Anything other than a CachedResponse or null fails the cast.
     */
    override suspend fun emit(value: Any?) {
        (value as CachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }
    }
}
