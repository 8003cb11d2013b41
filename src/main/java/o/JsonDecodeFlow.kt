/*
 * Wraps a flow of JSON strings, and each time it is collected runs the source through
 * JsonDecodeCollector, giving one map per string. Parse errors reach whoever collects this flow.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodeFlow(
        private val flow: Flow<String>,
        private val reference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        flow.collect(
                JsonDecodeCollector(
                        collector,
                        reference
                )
        )
    }
}
