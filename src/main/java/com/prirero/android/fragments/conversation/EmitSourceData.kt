package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the data source contents of [loader] to the [reference] type and emits the resulting object.
 */
internal suspend inline fun <reified T> FlowCollector<T>.emitSourceData(
    loader: SourceLoader,
    reference: TypeReference<T>
) {
    // A source that cannot be converted to T makes convertValue throw before anything is emitted.
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
}
