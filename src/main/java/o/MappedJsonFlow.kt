/*
 * Flow adapter that passes each upstream JSON string through a MappedEventCollector and yields the
 * parsed lists of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class MappedJsonFlow internal constructor(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Nothing is read or parsed until collect runs, and each new collection collects the
        // source again.
        source.collect(
            MappedEventCollector(
                collector = collector,
                reference = reference,
            ),
        )
    }
}
