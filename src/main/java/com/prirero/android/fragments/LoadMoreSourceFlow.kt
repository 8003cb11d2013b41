/*
 * Single-value flow that converts the loader's data source object into the referenced type with
 * the factory's mapper.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreSourceFlow(
    private val loader: SourceLoader,
    private val reference: TypeReference<Any>,
) : Flow<Any>{
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect emits one value, converted from the source as it stands then.
        return collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
