package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog as StoredMessage

// Passes on only the non-null messages.
class MessageCollector(private val collector: FlowCollector<String>) : FlowCollector<StoredMessage?> {
    override suspend fun emit(value: StoredMessage?) {
        // Both a null StoredMessage and a null message are skipped silently.
        value?.responseJson?.let { collector.emit(it) }
    }
}
