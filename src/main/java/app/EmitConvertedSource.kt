package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the data source of the given SourceLoader to the target type
 * via Jackson and emits the result.
 */
internal suspend inline fun <reified T> FlowCollector<Any?>.emitConvertedSource(loader: SourceLoader) {
    // The anonymous TypeReference subclass captures the reified T, with its generic arguments, so
    // Jackson sees the full target type.
    val res = ObjectMapperFactory.getMapper().convertValue(
        loader.dataSource.source,
        object : TypeReference<T>() {},
    )
    @Suppress("UNCHECKED_CAST")
    emit(res as Any?)
}
