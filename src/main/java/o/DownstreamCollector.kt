/*
 * Unwraps each upstream cached row into its response JSON string, skipping null rows and null
 * JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class DownstreamCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        (value as CachedResponse?)?.responseJson?.let { event ->

            collector.emit(event)

        }

    }

}
