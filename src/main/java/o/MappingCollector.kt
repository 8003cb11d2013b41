/*
 * Adapts a collector of untyped values: each value is converted into T with EventRepository.mapper
 * before it is forwarded. A value Jackson cannot convert throws from emit and ends the collection.
 */
package o

import app.EventRepository

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(EventRepository.mapper.convertValue(value, reference))
    }
}
