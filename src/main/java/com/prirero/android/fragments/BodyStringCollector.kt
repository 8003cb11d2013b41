package com.prirero.android.fragments

import o.CachedResponse as EventRecord
import kotlinx.coroutines.flow.FlowCollector

class BodyStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<EventRecord?> {

    override suspend fun emit(value: EventRecord?) {

        // Skips null records and null payloads; only present payloads pass through.
        value?.responseJson?.let {

            collector.emit(it)

        }

    }

}
