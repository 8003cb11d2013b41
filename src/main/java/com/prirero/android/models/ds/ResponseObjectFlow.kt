package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow parsing raw String request responses into model objects using Jackson
 */
class ResponseObjectFlow(private val upstream: Flow<String>, private val typeRef: TypeReference<*>) : Flow<Any?> {
    /**
     * Each collection wraps a new collector, and Jackson parse errors propagate and end the flow.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseObjectCollector(collector, typeRef))
    }
}
