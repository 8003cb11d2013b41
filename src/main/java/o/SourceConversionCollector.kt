package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the loader's data source into the referenced type and emits it.
 */
class SourceConversionCollector(
    private val loader: SourceLoader,
    private val reference: TypeReference<Any>
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // convertValue maps the already-loaded source object into the referenced type through
        // Jackson, without reading JSON text.
        val data = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference)
        collector.emit(data)
    }
}
