/*
 * Shuts an executor down in stages as a background task. It first calls shutdown, which stops new
 * tasks, and then waits a bounded time for running tasks to finish. If that wait times out or is
 * interrupted, it calls shutdownNow.
 */
package o

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

internal class ExecutorShutdownTask(private val vitalScalerNanosCustomMeasurement: String, private val vitalSuccessTTFTScaler5SecGauge: ExecutorService, vitalTTFTNanosecondsCustomMeasurement: Long, private val vitalSuccessTTFTScaler5Sec: TimeUnit) : BackgroundRunnable() {
    // The wait uses the timeout given to the constructor.
    private val asyncCancelledMetric = vitalTTFTNanosecondsCustomMeasurement

    override fun onRun() {
        try {
            CrashlyticsLogger.getInstance()
            vitalSuccessTTFTScaler5SecGauge.shutdown()
            // awaitTermination returns false when the timeout passes before all tasks finish, and
            // only then are the tasks forced to stop.
            if (!vitalSuccessTTFTScaler5SecGauge.awaitTermination(asyncCancelledMetric, vitalSuccessTTFTScaler5Sec)) {
                CrashlyticsLogger.getInstance()
                vitalSuccessTTFTScaler5SecGauge.shutdownNow()
            }
        } catch (e: InterruptedException) {
            // An interrupt during the wait forces shutdownNow at once instead of waiting any
            // longer.
            CrashlyticsLogger.getInstance()
            vitalSuccessTTFTScaler5SecGauge.shutdownNow()
        }
    }
}
