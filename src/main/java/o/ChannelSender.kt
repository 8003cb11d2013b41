/*
 * Sends indexed paging events into an unbounded channel and reports success as a Boolean instead
 * of letting a closed channel throw.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package o

import androidx.paging.PageEvent as ChannelEvent
import kotlin.collections.IndexedValue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException

class ChannelSender<T : Any> {
    /**
     * An unlimited buffer means send never suspends waiting for space; it fails only once the
     * channel is closed.
     */
    val channel: Channel<IndexedValue<ChannelEvent<T>>> = Channel(Channel.UNLIMITED)

    // Returns false instead of throwing once the channel has been closed.
    suspend fun send(value: IndexedValue<ChannelEvent<T>>): Boolean = try {
        channel.send(value)
        true
    } catch (_: ClosedSendChannelException) {
        false
    }
}
