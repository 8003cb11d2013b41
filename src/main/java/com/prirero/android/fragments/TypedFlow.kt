/*
 * Turns an untyped flow into a flow of BlockInfo lists; each collection runs the upstream flow
 * through a TypedFlowCollector that parses every value with the given type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedFlow(
    private val flow: Flow<Any?>,
    private val type: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        flow.collect(TypedFlowCollector(collector, type))
}
