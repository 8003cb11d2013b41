/*
 * Exposes a SourceLoader's data source as a one-value flow, converting the raw source object to
 * the requested type with the shared mapper.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun <T> SourceLoader.loadFromDataSource(typeRef: TypeReference<T>): Flow<T> =
    flow {
        emit(
            ObjectMapperFactory.getMapper().convertValue(
                dataSource.source,
                typeRef
            )
        )
    }
