/*
 * Starts a floating-type action mode on the given view and returns the possibly null result.
 */
package o

import android.view.ActionMode
import android.view.View

object ActionModeStarter {
    fun startActionMode(view: View, callback: ActionMode.Callback): ActionMode? {
        return view.startActionMode(callback, ActionMode.TYPE_FLOATING)
    }
}
