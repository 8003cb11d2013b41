package o

import android.content.Intent

/**
 * Runs a function map (`{"method": …, "params": {…}}`) on the screen shown: a local EXECUTE_PRIRERO_FUNCTION
 * broadcast with the map as extra "action", which PrireRoFunctionReceiver executes (FunctionParser.fromMap).
 */
fun Map<String, Any?>.sendJsBridgeMessage() {
    ServiceLocator.localBroadcastManager().sendBroadcast(
        Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("action", HashMap(this))
    )
}
