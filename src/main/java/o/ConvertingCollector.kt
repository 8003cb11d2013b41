/*
 * Wraps a downstream collector, converting each emitted value to the referenced type with the
 * shared Jackson mapper before passing it on.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val event = ObjectMapperFactory.getMapper().convertValue(value, reference)
        collector.emit(event)
    }
}
