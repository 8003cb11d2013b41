/*
 * Parses each upstream value as JSON into a BlockInfo list using the shared mapper and stored
 * TypeReference, then emits it downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.utils.ObjectMapperFactory

class TypedFlowCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val type: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-String value, or malformed JSON, throws here and ends the collection.
        val parsed: List<BlockInfo<*, *>> = (value as String).let { json ->
            ObjectMapperFactory.getMapper().readValue(json, type)
        }

        collector.emit(parsed)
    }
}
