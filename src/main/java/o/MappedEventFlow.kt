/*
 * Turns a flow of strings into a flow of maps. Each string is parsed with the shared mapper, using
 * the type reference given to it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert string into [Map<String, Any>].
 */
class MappedEventFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        // Each collection re-runs the upstream flow and parses each string as it arrives.
        flow.collect(ReadValueCollector(collector, reference))
    }
}
