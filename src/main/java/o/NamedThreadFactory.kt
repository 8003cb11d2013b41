/*
 * Creates threads from the default factory and wraps each runnable in RunnableWrapper. Each thread
 * is named with the prefix plus a counter value.
 */
package o

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory(private val finalScalerNanosGauge: String, private val writeGauge: AtomicLong) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val newThread = Executors.defaultThreadFactory().newThread(RunnableWrapper(runnable))
        // For example, with prefix "io-" and a counter of 3, the thread is named "io-3" and the
        // counter moves to 4.
        newThread.name = finalScalerNanosGauge + writeGauge.getAndIncrement()
        return newThread
    }
}
