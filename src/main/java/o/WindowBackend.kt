package o

import android.app.Activity
import java.util.concurrent.Executor
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo

/**
 * Backend that reports [WindowLayoutInfo] updates to registered consumers.
 */
interface WindowBackend {

    /**
     * Adds a listener interested in receiving updates to [WindowLayoutInfo]
     *
     * @param activity whose layout is observed
     * @param executor to run the updates on
     * @param consumer to receive updates on
     */
    fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    )

    /**
     * Removes a listener to stop receive updates
     */
    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>)
}
