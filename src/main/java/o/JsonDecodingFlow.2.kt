package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Object which converts a flow with String values to a flow with object values (specified by TypeReference).
 */
internal class JsonDecodingFlow(private val flow: Flow<String>, private val reference: TypeReference<Map<String, Any?>>) : Flow<Map<String, Any?>> {

    /**
     * Every collect call collects the source flow again, decoding each string with a new
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) =
        flow.collect(JsonDecodingCollector(collector, reference))
}
