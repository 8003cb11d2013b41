/*
 * Collects the upstream flow, decoding each JSON element into a list of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStateFlow(
    private val upstream: Flow<Any>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // The reference cast is unchecked, so its actual type decides the parsed shape.
        upstream.collect(MappingCollector(collector, reference as TypeReference<List<Map<String, Any>>>))
    }
}
