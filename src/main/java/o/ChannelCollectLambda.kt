/*
 * Turns the channel it is given into a flow and collects it with a ChannelEventCollector built
 * from this object and the calling coroutine scope.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

class ChannelCollectLambda internal constructor(
    val pageEventCollectLambda: PageEventCollectLambda,
    private val channel: Channel<Unit>
) {
    suspend fun CoroutineScope.collect() {
        // consumeAsFlow allows only one collection, and the channel is cancelled once that
        // collection ends.
        channel.consumeAsFlow().collect(ChannelEventCollector(this@ChannelCollectLambda, this))
    }
}
