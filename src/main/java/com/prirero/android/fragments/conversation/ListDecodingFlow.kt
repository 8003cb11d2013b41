/*
 * Decodes each string from the wrapped flow into a list of maps through ListDecodingCollector;
 * nothing runs until collect, and each collect re-collects the source.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListDecodingFlow(private val flow: Flow<String>, private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(ListDecodingCollector(collector, reference))
    }
}
