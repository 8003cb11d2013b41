/*
 * Exposes a string flow as a flow of T, parsing each element with ParsedFlowCollectorTyped; a
 * parse failure ends collection with an exception.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedStringFlow<T>(

    private val source: Flow<String>,

    private val reference: TypeReference<T>

) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {

        source.collect(ParsedFlowCollectorTyped(collector, reference))

    }

}
