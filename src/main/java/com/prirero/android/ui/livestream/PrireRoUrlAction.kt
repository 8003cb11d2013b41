/*
 * Turns a URL into a target using new default RenderValues, then broadcasts it under
 * NavEventDispatcher.ACTION in the "target" extra.
 */
package com.prirero.android.ui.livestream

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.utils.RenderValues
import common.NavEventDispatcher
import o.RenderUtils
import o.sample

/**
 * Opens a PrireRo URL with default render values.
 */
internal object PrireRoUrlAction : (String) -> Unit {
    override fun invoke(url: String) {
        val target = RenderUtils.execute(url, RenderValues())
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // that action.
        LocalBroadcastManager.getInstance(sample.current())
            .sendBroadcast(Intent(NavEventDispatcher.ACTION).putExtra("target", target))
    }
}
