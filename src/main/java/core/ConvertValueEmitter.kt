/*
 * Converts a loader's in-memory data source to the type given by a Jackson type reference and
 * emits the result to the collector.
 */
package core

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.emitConverted(
    loader: SourceLoader,
    reference: TypeReference<*>
) {
    val converted = ObjectMapperFactory.getMapper()
        .convertValue(loader.dataSource.source, reference)
    emit(converted)
}
