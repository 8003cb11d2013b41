/*
 * Adapts a collector of untyped values: each value is converted into T with
 * SourceRepository.mapper and the given TypeReference, then forwarded to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(SourceRepository.mapper.convertValue(value, reference))
    }
}
