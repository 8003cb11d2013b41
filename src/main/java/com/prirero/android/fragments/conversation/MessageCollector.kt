package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

// Passes on only the non-null messages.
class MessageCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Both a null CachedResponse and a null message are skipped silently.
        value?.responseJson?.let { collector.emit(it) }
    }
}
