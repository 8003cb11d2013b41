/*
 * Holds Runnables that drain runs in FIFO order, but only while paused is set or enabled is
 * cleared. The draining flag turns a drain started from inside a running task into a no-op instead
 * of nesting it.
 */
package o

import java.util.ArrayDeque
import java.util.Queue

class TaskQueue {
    @JvmField
    val tasks: Queue<Runnable> = ArrayDeque()

    private var draining: Boolean = false

    @JvmField
    var paused: Boolean = false
    @JvmField
    var enabled: Boolean = true

    fun drain() {
        if (draining) {
            return
        }
        draining = true
        try {
            while (!tasks.isEmpty() && (paused || !enabled)) {
                tasks.poll()?.run()
            }
        } finally {
            draining = false
        }
    }

    fun pause() {
        paused = true
        drain()
    }

    companion object {
        /**
         * Throws IllegalStateException when Repository.get() or its companion is null, rather than
         * returning false.
         */
        @JvmStatic
        fun isReady(): Boolean =
            Repository.get()?.repositoryCompanion?.ready
                ?: error("You have to setup the repository before accessing it using setup(context) method.")
    }
}
