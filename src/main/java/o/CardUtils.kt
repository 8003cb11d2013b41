package o

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.NavEventDispatcher

/** Helpers of the card-block element views. */
object CardUtils {

    /** [dp] in whole pixels of this screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp.toFloat()).toInt()

    /** The initials of [name] ("Ada Lovelace" → "AL"), "" for a blank name. */
    @JvmStatic
    fun getInitials(name: String?): String = InitialsHelper.initialsOf(name.orEmpty()).orEmpty()

    /** Runs each of [actions] (prirero function URLs) in order, as an EXECUTE_PRIRERO_FUNCTION broadcast. */
    @JvmStatic
    fun runScript(actions: List<String>) {
        val broadcasts = LocalBroadcastManager.getInstance(sample.current())
        for (action in actions) {
            broadcasts.sendBroadcast(Intent(NavEventDispatcher.ACTION).putExtra("target", action))
        }
    }
}
