/*
 * Turns a loader's in-memory source object into a typed list and emits it into the enclosing flow,
 * with no network call or string parsing involved.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<Any?>.emitConverted(
    loader: SourceLoader,
    reference: TypeReference<List<T>>
) {
    // convertValue maps an object that is already built, so the element type of the result comes
    // only from the reference argument.
    emit(
        ObjectMapperFactory.getMapper().convertValue(
            loader.dataSource.source, reference
        )
    )
}
