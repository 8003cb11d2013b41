/*
 * Turns the window backend's listener callbacks for an activity into a cold Flow of
 * WindowLayoutInfo. Each collection registers its own listener, queues updates in a channel and
 * emits them until collection stops, then removes that listener. NodePosition just holds three
 * mutable integers.
 */
package o

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActivityUpdateTracker(private val names: NameSource, private val transition: WindowBackend) : WindowLayoutProvider {
    override fun windowLayoutInfoFlow(activity: Activity): Flow<WindowLayoutInfo> {
        return flow {
            // Holds at most 10 pending updates; the oldest are dropped when the collector falls behind
            val channel: Channel<WindowLayoutInfo> = Channel<WindowLayoutInfo>(10, BufferOverflow.DROP_OLDEST)
            val callback: Consumer<WindowLayoutInfo> = Consumer<WindowLayoutInfo> { update ->
                channel.trySend(update)
            }
            // Runnable::run runs the callback on whatever thread delivers it, so trySend happens
            // synchronously inside the backend's callback.
            transition.addWindowLayoutInfoListener(activity, Executor(Runnable::run), callback)
            try {
                val iterator = channel.iterator()
                // Nothing closes the channel, so this loop ends only when the collecting coroutine
                // is cancelled or emit throws.
                while (iterator.hasNext()) {
                    emit(iterator.next())
                }
            } finally {
                // Runs on cancellation and failure too, so each registration above is paired with
                // a removal.
                transition.removeWindowLayoutInfoListener(callback)
            }
        }
    }

    class NodePosition private constructor() {
        var slotIndex: Int = 0
        var nodeIndex: Int = 0
        var nodeCount: Int = 0

        constructor(slotIndex: Int, nodeIndex: Int, nodeCount: Int) : this() {
            this.slotIndex = slotIndex
            this.nodeIndex = nodeIndex
            this.nodeCount = nodeCount
        }
    }
}
