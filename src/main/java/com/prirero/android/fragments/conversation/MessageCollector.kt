package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog

// Passes on only the non-null messages.
class MessageCollector(private val collector: FlowCollector<String>) : FlowCollector<RequestLog?> {
    override suspend fun emit(value: RequestLog?) {
        // Both a null RequestLog and a null message are skipped silently.
        value?.responseJson?.let { collector.emit(it) }
    }
}
