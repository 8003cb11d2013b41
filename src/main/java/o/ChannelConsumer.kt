/*
 * Runs a coroutine in the given scope that passes each value sent on a rendezvous channel to
 * handle, one at a time, until a private marker object arrives or the channel's flow completes.
 * Either way ends in finish, which runs onClose once, closes the channel and completes the
 * deferred that close() waits on, so close returns only after the consumer has wound down.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

abstract class ChannelConsumer<T>(scope: CoroutineScope) {
    /**
     * Rendezvous capacity makes each send suspend until the consumer takes the value; the element
     * type is Any so the marker can travel with the items.
     */
    val channel = Channel<Any>(Channel.RENDEZVOUS)
    private val done = CompletableDeferred<Unit>()
    private val closed = AtomicBoolean(false)

    init {
        channel.consumeAsFlow()
            .onEach { value ->
                if (value === sentinel) finish(this) else @Suppress("UNCHECKED_CAST") handle(value as T)
            }
            .onCompletion { finish(this@ChannelConsumer) }
            .launchIn(scope)
    }

    // Asks the consumer to stop and waits until it has finished.
    suspend fun close() {
        channel.send(sentinel)
        done.await()
    }

    abstract suspend fun handle(item: T)

    open fun onClose() {}

    companion object {
        // Marker sent through the channel to request shutdown.
        private val sentinel = Any()

        fun finish(listener: ChannelConsumer<*>) {
            // The compare-and-set lets only the first of the marker path and the completion path
            // run shutdown; the finally still closes the channel and completes the deferred if
            // onClose throws, so close() is not left suspended.
            if (listener.closed.compareAndSet(false, true)) {
                try {
                    listener.onClose()
                } finally {
                    listener.channel.close()
                    listener.done.complete(Unit)
                }
            }
        }
    }
}
