/*
 * Wraps a Boolean flow so that collecting it yields only its true values, filtered through
 * BooleanFilterCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            BooleanFilterCollector(
                collector
            )
        )
    }
}
