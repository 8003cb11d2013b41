/*
 * A flow wrapper whose collection forwards only the true values of the source flow, using
 * TrueOnlyCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            TrueOnlyCollector(
                collector
            )
        )
    }
}
