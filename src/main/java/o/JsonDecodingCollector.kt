/*
 * Receives JSON strings, parses each with the shared Jackson mapper into T using the given
 * TypeReference, and forwards the parsed value downstream. A parse failure propagates from emit.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val o = ObjectMapperFactory.getMapper().readValue(value, typeReference)
        collector.emit(o)
    }
}
