package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog

/**
 * Downstream sees only message text, and null entries are dropped first.
 */
class MessageFlow(private val flow: Flow<RequestLog?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MessageCollector(collector))
    }
}
