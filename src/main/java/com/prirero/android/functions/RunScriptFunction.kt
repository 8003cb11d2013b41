/*
 * Runs an app script: takes "path", or an empty string if it is missing, and an optional "params"
 * map, which defaults to empty, and passes them to the ServiceLocator's executor, reporting any
 * exception to AppLogger.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.appscripts.AppScriptsExecutor
import o.ServiceLocator
import o.AppLogger

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val path = parameters["path"]?.toString() ?: ""
        val scriptParams = parameters["params"] as? Map<String, Any?>
        try {
            val scriptExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
            scriptExecutor.executeAppScript(path, scriptParams ?: mapOf())
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }
}
