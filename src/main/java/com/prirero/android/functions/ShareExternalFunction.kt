/*
 * Passes the "params" map and the fragment to a new ShareHelper for external sharing; a missing or
 * non-map value does nothing, and exceptions are reported to AppLogger rather than thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import o.AppLogger

/**
 * Shares external content described by the "params" map through ShareHelper.
 */
class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val params: Map<*, *>? = parameters["params"] as? Map<*, *>
            params?.let {
                @Suppress("UNCHECKED_CAST")
                ShareHelper().shareExternal(fragment, params as Map<String, Any>)
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

}
