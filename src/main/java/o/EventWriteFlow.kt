/*
 * Turns an untyped record flow into JSON strings by wrapping each downstream collector in
 * EventWriteCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventWriteFlow(
    private val source: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(EventWriteCollector(collector))
    }
}
