package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import core.AppServices
import core.ErrorReporter

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val path = parameters["path"]?.toString() ?: ""
        val scriptParams = CouchTyper.toMap(parameters["params"], CouchTyper.FAIL.LOG)
        try {
            val scriptExecutor: AppScriptsExecutor = AppServices.scriptExecutor()
            scriptExecutor.executeAppScript(path, scriptParams ?: mapOf())
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
