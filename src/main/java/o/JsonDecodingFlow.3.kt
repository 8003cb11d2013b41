/*
 * Adapts a Flow of raw values into a Flow of maps by wrapping each collector in
 * JsonDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(private val flow: Flow<Any>, private val typeReference: TypeReference<Map<String, Any>>) :
    Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        // Each collect call creates a new wrapper, so the upstream flow is collected once per
        // downstream collector.
        flow.collect(JsonDecodingCollector(collector, typeReference))
    }
}
