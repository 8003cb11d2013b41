package o

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/** Runs the work queued on it (ActivationPresenter.QueuedRunnable), in order, when drained. */
class EmailCallbackHolder {
    val queue: Queue<Runnable> = ConcurrentLinkedQueue()

    fun drain() {
        while (true) {
            val task = queue.poll() ?: return
            task.run()
        }
    }
}
