/*
 * Forwards each value emitted to this FlowCollector into a SendChannel, suspending whenever send
 * suspends.
 */
package app

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelSendingCollector<T : Any> internal constructor(private val channel: SendChannel<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
