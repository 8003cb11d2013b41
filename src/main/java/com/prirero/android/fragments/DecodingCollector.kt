/*
 * Collector adapter that parses each incoming JSON string with the shared repository mapper, then
 * forwards the block list.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

/**
 * Decodes the payload before forwarding.
 */
internal class DecodingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val type: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure throws here, so nothing is forwarded and the upstream collection fails.
        val decoded = EventRepository.mapper().readValue(value, type)
        collector.emit(decoded)
    }
}
