package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog

private class CalendarTextFilter(private val collector: FlowCollector<String>) : FlowCollector<RequestLog?> {

    override suspend fun emit(value: RequestLog?) {
        // A null response or null text is dropped without emitting anything.
        val responseText = value?.responseJson ?: return
        collector.emit(responseText)
    }
}
