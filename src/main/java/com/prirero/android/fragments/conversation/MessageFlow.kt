/*
 * Reduces a flow of cached responses to their JSON strings, dropping null responses and responses
 * without JSON through MessageCollector.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class MessageFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MessageCollector(collector))
    }
}
