/*
 * Shows or hides the host activity's loading indicator; a missing or non-Boolean "enabled" hides
 * it, and a non-PrireRoActivity host is ignored.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        (root.activity as? PrireRoActivity)?.let {
            val enabled = parameters["enabled"] as? Boolean
            it.showLoadingIndicator(enabled ?: false)
        }
    }
}
