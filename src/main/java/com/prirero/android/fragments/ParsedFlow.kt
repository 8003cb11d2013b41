/*
 * Maps each string from the source flow through ParsedFlowCollector, producing the JSON parsed as
 * T; a parse failure throws out of collect.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlow<T>(

    private val source: Flow<String>,

    private val reference: TypeReference<T>

) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {

        source.collect(ParsedFlowCollector(collector, reference))

    }

}
