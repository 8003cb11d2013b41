/*
 * Adapts any flow into a String flow by routing each item through DownstreamCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringEventFlow(private val flow: Flow<*>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        flow.collect(DownstreamCollector(collector))

    }

}
