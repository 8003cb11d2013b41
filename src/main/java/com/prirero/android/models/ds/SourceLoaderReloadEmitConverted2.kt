/*
 * Emits the loader's in-memory data source once, converted to the requested type by the shared
 * ObjectMapper, with no network or string parsing.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitConverted2(loader: SourceLoader, typeRef: TypeReference<Any?>) {
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
}
