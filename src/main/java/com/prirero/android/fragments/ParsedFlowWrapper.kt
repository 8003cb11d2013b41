/*
 * Wraps a string flow so that collectors receive each element parsed as T through
 * ParsedFlowWrapperCollector; parse errors propagate out of collect.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlowWrapper<T>(

    private val flow: Flow<String>,

    private val reference: TypeReference<T>

) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {

        flow.collect(ParsedFlowWrapperCollector(collector, reference))

    }

}
