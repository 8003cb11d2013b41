/*
 * Passes true values on to the wrapped collector and silently drops false ones.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
