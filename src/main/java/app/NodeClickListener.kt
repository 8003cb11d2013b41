package app

import android.view.View
import androidx.fragment.app.Fragment
import o.AppLogger
import o.FunctionParser

/**
 * OnClick listener that can take any number of event strings and execute them sequentially.
 */
internal class NodeClickListener(
        private val node: ActionTree.ActionNode,
        private val events: List<String>,
        private val fragment: Fragment
) : View.OnClickListener {
    /**
     * The parent tree is notified before any event runs; the parent must be an ActionTree or the
     * cast throws.
     */
    override fun onClick(v: View?) {

        // notify the parent tree of the clicked node
        (node.parent as ActionTree).dispatch(node)

        // execute events
        events.forEach {
            // Each event is isolated so one failure does not stop the rest.
            try {
                FunctionParser.fromUri(it).build()?.execute(fragment)
            } catch (e: Exception) {
                AppLogger.error("Unable to execute event: $it")
            }
        }
    }
}
