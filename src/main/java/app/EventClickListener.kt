/*
 * Parses, builds and executes each event string against the fragment in list order when the view
 * is clicked.
 */
package app

import android.view.View
import androidx.fragment.app.Fragment
import o.AppLogger
import o.FunctionParser

/**
 * OnClick listener that executes its event strings in order.
 */
internal class EventClickListener(
        private val events: List<String>,
        private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        events.forEach {
            // Failures are logged per event, so later events still run.
            try {
                FunctionParser.fromUri(it).build()?.execute(fragment)
            } catch (e: Exception) {
                AppLogger.error(e, "Unable to execute event string: $it")
            }
        }
    }
}
