/*
 * Emits exactly one value, built by Jackson's convertValue from the in-memory dataSource.source
 * into typeRef's type, without any request.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.ListNavLoader2(loader : SourceLoader,  typeRef: TypeReference<T>)     {

    // Convert the loader's source data to the requested type
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
}
