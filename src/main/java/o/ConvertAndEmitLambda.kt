/*
 * Turns a loader's in-memory data source into the requested type and emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConvertAndEmitLambda(
    collector: FlowCollector<Any?>,
    loader: SourceLoader,
    reference: TypeReference<Any?>
) {
    // convertValue maps objects rather than parsing text; if the shape does not fit, Jackson
    // throws and nothing is emitted.
    val value = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference)
    collector.emit(value)
}
