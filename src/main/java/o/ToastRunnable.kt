/*
 * Wraps a long-duration toast of a fixed message as a Runnable; each run shows it again.
 */
package o

import android.content.Context
import android.widget.Toast

class ToastRunnable(
        private val context: Context,
        private val message: String
) : Runnable {

    override fun run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
