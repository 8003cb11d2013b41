package common

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.sample as AppContextHolder

/** Runs action targets (prirero://… strings) the way the activity runs every function: as EXECUTE_PRIRERO_FUNCTION broadcasts. */
object AppRouter {
    @JvmStatic
    fun processStringActions(actions: List<String>?) {
        val broadcasts = LocalBroadcastManager.getInstance(AppContextHolder.getContext())
        actions?.forEach { broadcasts.sendBroadcast(Intent(NavEventDispatcher.ACTION).putExtra("target", it)) }
    }
}
