/*
 * Runs the "openDocument" app script with this function's parameters, or an empty map, and reports
 * any exception instead of throwing.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.AppLogger
import o.ServiceLocator

class OpenDocumentFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript("openDocument", parameters ?: emptyMap())
        } catch (e: Exception) {
            AppLogger.report(e)
        }

    }
}
