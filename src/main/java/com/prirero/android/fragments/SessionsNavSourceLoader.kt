/*
 * Emits one list of row maps, converted in memory from the loader's data source object with
 * Jackson's convertValue and not parsed from text. A conversion error propagates to the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun sessionsSourceFlow(
    loader: SourceLoader,
    reference: TypeReference<List<Map<String, Any?>>>,
): Flow<List<Map<String, Any?>>> = flow {
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
}
