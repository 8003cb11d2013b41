/*
 * Flow that re-emits each upstream value after Jackson converts it to the given type; conversion
 * runs only when the flow is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<Any>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
