/*
 * Wraps a string flow so that each upstream JSON string reaches the downstream collector as a
 * decoded block list, with decoding done lazily during collection.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that transforms upstream JSON strings into decoded block lists.
 */
internal class DecodedBlocksFlow(
    private val source: Flow<String>,
    private val type: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Nothing runs until collected, and each new collection restarts the source.
        source.collect(DecodingCollector(collector, type))
    }
}
