package o

import android.os.Handler
import android.os.Looper
import android.os.Message

/** Runs a postponed update of its [target] on the main thread when its delay message (0) comes due. */
class DelayedUpdateHandler(private val target: DelayedUpdateTarget) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        if (msg.what == 0) target.onDelayFinished()
    }

    companion object {
        /** Least time between two updates of one receiver, in ms. */
        const val MIN_UPDATE_INTERVAL = 500L
    }
}
