package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.RequestLog as StoredMessage

/**
 * Downstream sees only message text, and null entries are dropped first.
 */
class MessageFlow(private val flow: Flow<StoredMessage?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MessageCollector(collector))
    }
}
