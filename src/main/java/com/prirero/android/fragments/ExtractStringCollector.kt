package com.prirero.android.fragments

import o.CachedResponse as EventRecord
import kotlinx.coroutines.flow.FlowCollector

class ExtractStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<EventRecord?> {

    override suspend fun emit(value: EventRecord?) {

        // Null records and missing payloads are skipped rather than emitted.
        value?.responseJson?.let {

            collector.emit(it)

        }

    }

}
