package com.prirero.android.fragments

import core.EventRecord
import kotlinx.coroutines.flow.FlowCollector

class ExtractStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<EventRecord?> {

    override suspend fun emit(value: EventRecord?) {

        // Null records and missing payloads are skipped rather than emitted.
        value?.payload?.let {

            collector.emit(it)

        }

    }

}
