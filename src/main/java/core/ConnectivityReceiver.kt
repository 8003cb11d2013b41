/*
 * Reacts to a connectivity broadcast by reading its "STATE_EXTRA" string. When the connection is
 * regained it shows a short custom toast with the translated "offline.online" text near the bottom
 * of the screen; when it is lost it shows OfflineDialog through the activity's fragment manager.
 * If that manager has saved its state or is destroyed, it only sets OfflineManager's
 * offlinePending flag. Any other state value is ignored.
 */
package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog
import common.OfflineManager
import o.ServiceLocator

class ConnectivityReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra ends the call with nothing shown.
        val state = intent?.getStringExtra("STATE_EXTRA") ?: return

        if (state == "STATE_CONNECTION_REGAINED") {
            val toast = Toast(activity)
            val toastResource = 2131624226
            val view: View = activity.layoutInflater.inflate(toastResource, null)
            view.findViewById<TextView>(R.id.toast_message).text =
                    ServiceLocator.translations().translate("offline.online")

            val position = 64 // dp
            val density = Resources.getSystem().displayMetrics.density
            // Converts the 64 dp offset to pixels and rounds to the nearest pixel with +0.5f
            // before truncating, e.g. density 1.5 gives 96.5, which becomes 96.
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, (position * density + 0.5f).toInt())
            toast.duration = Toast.LENGTH_SHORT
            toast.view = view
            toast.show()
        } else if (state == "STATE_CONNECTION_LOST") {
            val fragmentManager = activity.supportFragmentManager
            // The dialog cannot be shown once the fragment manager has saved its state
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                // The lost connection is only recorded in this flag, because the dialog is not
                // shown in this state.
                OfflineManager.get().offlinePending = true
                return
            }

            OfflineDialog.newInstance().show(fragmentManager, "")
        }
    }
}
