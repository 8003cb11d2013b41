/*
 * Adapts a collector of raw values: each emitted value is cast to String, parsed as JSON by the
 * shared mapper into a BlockInfo list using the given TypeReference, then forwarded downstream;
 * non-String values throw ClassCastException.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ReadingCollector(private val collector: FlowCollector<List<BlockInfo<*, *>>>,
                       private val reader: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        ObjectMapperFactory.getMapper().readValue(value as String, reader).let {
            collector.emit(it)
        }
    }
}
