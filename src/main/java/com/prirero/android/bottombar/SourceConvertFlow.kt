/*
 * Converts the loader's in-memory data source into the type described by typeRef and emits that
 * single value to the collector.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceConvertFlow(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<*>
){
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // Jackson's convertValue maps the value in memory, with no network or database access.
        val converted: Any? = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef)
        collector.emit(converted)
    }
}
