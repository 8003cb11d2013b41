/*
 * Loads blocks by running the POST request first and then reading cached responses from the block
 * store. The store key is the URL, the headers' hash code and the event's app ID. The live branch
 * passes stored rows through LogWriteFlow and BlockListFlow, while the other branch reads one row
 * and parses it inline.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * LoadBlocksBlock
 *
 * Sends a POST request for the blocks. When fetchRemote is set and the request
 * succeeded, the stored blocks are observed; otherwise they are emitted once.
 */
class LoadBlocksBlock(
    private val fetchRemote: Boolean,
    private val dataSource: EventRepository,
    private val url: String,
    private val headers: Map<*, *>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>,
    private val params: Map<*, *>,
) {
    suspend operator fun invoke(collector: FlowCollector<List<BlockInfo<*, *>>?>) {
        // Any failure from the request becomes null, so the code reads the cache once instead of
        // throwing.
        val block =
            runCatching {
                dataSource.request(
                    "POST",
                    url,
                    headers,
                    params,
                    fetchRemote,
                )
            }.getOrNull()

        if (fetchRemote && block != null) {
            // If the event or its ID is null, this falls back to an empty string, so the lookup
            // key is never null.
            val appEidPid = dataSource.event?.appEIDPID ?: ""
            collector.emitAll(
                BlockListFlow(
                    source =
                        LogWriteFlow(
                            source =
                                dataSource.blockStore
                                    .blockDao()
                                    .observe(url, headers.hashCode(), appEidPid)
                                    .distinctUntilChanged(),
                        ),
                    reference = BlockListTypeReference(),
                ).flowOn(context = dataSource.context),
            )
        } else {
            val appEidPid = dataSource.event?.appEIDPID ?: ""
            val chunk =
                dataSource.blockStore
                    .blockDao()
                    .load(url, headers.hashCode(), appEidPid)
            // If nothing is stored for that key, the collector receives nothing and invoke
            // returns.
            if (chunk != null) {
                collector.emit(EventRepository.mapper.readValue(chunk.json, reference))
            }
        }
    }
}
