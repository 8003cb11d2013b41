package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog as ApiResponse

private class CalendarTextFilter(private val collector: FlowCollector<String>) : FlowCollector<ApiResponse?> {

    override suspend fun emit(value: ApiResponse?) {
        // A null response or null text is dropped without emitting anything.
        val responseText = value?.responseJson ?: return
        collector.emit(responseText)
    }
}
