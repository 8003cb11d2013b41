package app

import android.view.View
import androidx.fragment.app.Fragment

/**
 * OnClick listener that executes its event strings in order.
 */
internal class EventClickListener(
        private val events: List<String>,
        private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        events.forEach {
            // Each event has its own try, so a failing event is logged and the later ones still
            // run.
            try {
                EventRegistry.find(it).function()?.execute(fragment)
            } catch (e: Exception) {
                AppLogger.log(LogLevel.ERROR, "Unable to execute event string: $it", e)
            }
        }
    }
}
