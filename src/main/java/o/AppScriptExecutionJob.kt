/*
 * Holds an AppScriptsExecutor; run reads its espressoIdlingResource property and returns nothing.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class AppScriptExecutionJob(private val executor: AppScriptsExecutor) {
    fun run() {
        executor.espressoIdlingResource
    }
}
