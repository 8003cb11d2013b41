/*
 * Exposes an untyped upstream flow as a flow of string-keyed maps. Nothing is converted until a
 * collector arrives; each collection then wraps that collector in a MappingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(private val upstream: Flow<Any?>, private val reference: TypeReference<Map<String, Any?>>) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        upstream.collect(MappingCollector(collector, reference))
    }
}
