package o

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.NavEventDispatcher

/**
 * A native toolbar item's tap: each of its tap targets (already rendered) goes out in order as an
 * EXECUTE_PRIRERO_FUNCTION broadcast, which the activity runs.
 */
open class ToolbarClickListener(private val targets: List<String>, private val fragment: Fragment?) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = fragment?.context ?: view.context
        val broadcasts = LocalBroadcastManager.getInstance(context)
        for (target in targets) {
            broadcasts.sendBroadcast(Intent(NavEventDispatcher.ACTION).putExtra("target", target))
        }
    }
}
