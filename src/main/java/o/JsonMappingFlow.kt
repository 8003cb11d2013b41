/*
 * Wraps a string flow so that collecting it yields each element parsed as a JSON list of objects.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class JsonMappingFlow internal constructor(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Parsing is lazy: it runs once per upstream string, and only while this flow is being
        // collected.
        source.collect(
            JsonMappingCollector(
                collector = collector,
                reference = reference,
            ),
        )
    }
}
