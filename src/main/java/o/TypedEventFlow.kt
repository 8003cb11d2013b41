/*
 * Wraps a String flow so that collecting it parses every string into a list of maps through
 * TypedEventCollector, once per upstream item.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedEventFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {

        flow.collect(TypedEventCollector(collector, typeRef))

    }

}
