/*
 * Emits the loader's data source converted into T, once per collection. Jackson's convertValue
 * maps the already-loaded object rather than parsing text, and every collector triggers its own
 * conversion.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SourceDocumentLoader<T : Any>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emitConverted()
    }

    private suspend fun FlowCollector<T>.emitConverted() {
        val convertValue: T = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference)
        emit(convertValue)
    }
}
