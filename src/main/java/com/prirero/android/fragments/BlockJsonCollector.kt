/*
 * Parses each JSON string it receives into a list of blocks using the shared mapper and the given
 * type reference, then forwards that list to the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class BlockJsonCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val blocks: List<BlockInfo<*, *>> = EventRepository.mapper().readValue(value, reference)
        collector.emit(blocks)
    }
}
