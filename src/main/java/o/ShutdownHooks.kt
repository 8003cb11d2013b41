/*
 * Registers JVM shutdown hooks that stop executors through ExecutorShutdownTask. It also builds
 * layout anchors bound to the constructor's object, each at a fixed integer index.
 */
package o

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class ShutdownHooks(val finalScalerNanosGauge: Any) {
    companion object {
        // Registers a hook that shuts the executor down when the JVM exits.
        @JvmStatic
        fun addExecutorShutdownHook(executorName: String, executor: ExecutorService) {
            // Each hook waits at most 2 seconds for the executor's tasks to finish before it
            // forces a stop.
            val ex = ExecutorShutdownTask(executorName, executor, 2, TimeUnit.SECONDS)
            // The JVM starts this thread during an orderly exit. The executor name in the thread
            // name tells the hooks apart.
            Runtime.getRuntime().addShutdownHook(Thread(ex, "Crashlytics Shutdown Hook for $executorName"))
        }
    }

    /**
     * Every anchor shares the same owner object and differs only in its type and the integer
     * passed in.
     */
    val customMeasurements1 = LayoutAnchors.VerticalAnchor(finalScalerNanosGauge, -2)

    private val approxAudioTime50pct = LayoutAnchors.VerticalAnchor(finalScalerNanosGauge, 0)

    val writeGauge = LayoutAnchors.HorizontalAnchor(finalScalerNanosGauge, 0)

    val memorySummary = LayoutAnchors.VerticalAnchor(finalScalerNanosGauge, -1)

    private val approxAudioTime1pct = LayoutAnchors.VerticalAnchor(finalScalerNanosGauge, 1)

    val trailingHorizontalAnchor = LayoutAnchors.HorizontalAnchor(finalScalerNanosGauge, 1)

    private val productValue = LayoutAnchors.BaselineAnchor(finalScalerNanosGauge)
}
