package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    private val collector: FlowCollector<T>, private val reference: TypeReference<*>
): FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Each upstream value is a JSON string, parsed into the referenced type before it is passed on
        val json = value as String

        val parsedEntity = ObjectMapperHolder.mapper().readValue(json, reference)
        // Unchecked cast: the reference must describe T, or a later consumer hits
        // ClassCastException.
        collector.emit(parsedEntity as T)
    }
}
