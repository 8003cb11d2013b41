/*
 * Reads step counts for time ranges given in the function's parameters and hands them to an app
 * script. execute first triggers Google Fit sign-in or a permission request without waiting for
 * either. It then loads a batch of ranges concurrently on the injected scope and dispatcher, or
 * reads one range through a callback. Each path ends by passing an AppScriptInfo to the app
 * scripts executor.
 */
package com.prirero.android.functions

import android.app.Activity
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import common.GoogleFitHelper
import common.ValueResult
import common.logError
import common.logErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import o.ServiceLocator
import o.sample

class StepsFunction(
    private val scope: CoroutineScope = ServiceLocator.scope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {

    companion object {
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val LIST_PARAM = "list"
        const val STEPS_PARAM = "steps"
    }

    override fun execute(caller: Fragment) {

        (caller.activity as? Activity)?.let { activity ->
            /**
             * 1. If Google Fit is installed and not signed in, trigger sign in.
             * 2. Otherwise check if access to activity granted. Trigger access if not.
             */

            if (GoogleFitHelper.isFitInstalled() && !GoogleFitHelper.isSignedIn(activity)) {
                GoogleFitHelper.signIn(activity)
            } else {
                val fitnessOptions = GoogleFitHelper.fitnessOptions()
                // The permission check runs only when Fit is not installed or is already signed
                // in. Neither branch blocks the step loading below, which starts right away.
                if (!GoogleFitHelper.hasPermissions(activity, fitnessOptions)) {
                    GoogleFitHelper.requestPermissions(activity, fitnessOptions)
                }
            }
        }

        parameters?.let {

            // Values must be boxed Int. A Long or Double such as 1.0 fails the safe cast and
            // becomes null, which turns off the single-range path.
            val from = it[FROM_PARAM] as? Int
            val to = it[TO_PARAM] as? Int
            val callback = it[CALLBACK_PARAM] as? String
            @Suppress("UNCHECKED_CAST")
            val list = it[LIST_PARAM] as? List<Map<String, Any>>

            // A present list takes priority, and the top-level from, to and callback are then
            // ignored. The single-range path runs only when the list is missing or not a List.
            list?.let { list ->

                scope.launch(dispatcher) {

                    // supervisorScope keeps one failed loadSteps from cancelling the others. Each
                    // range with both bounds starts at once, and failures are logged and dropped.
                    // With three ranges where the second throws, results holds two entries and no
                    // longer lines up by index with list.
                    var results = supervisorScope { list.mapNotNull { item ->
                        val singleStartTimeParam = item["from"] as? Int
                        val singleToParam = item["to"] as? Int
                        if (singleStartTimeParam != null && singleToParam != null) {
                            async { GoogleFitHelper.loadSteps(singleStartTimeParam.toLong(), singleToParam.toLong()) }
                        } else {
                            null
                        }
                    }.mapNotNull { request ->
                        try {
                            request.await()
                        } catch (e: Exception) {
                            e.logError()
                            null
                        }
                    } }

                    // The batch callback comes only from the first list item's own callback key.
                    // If that key is absent, the results are still reported to an empty path.
                    val callbackPath = list.firstOrNull()?.get("callback") as? String

                    reportStepsBatch(callbackPath ?: "", results)
                }

            } ?: kotlin.run {

                // If any of the three values is missing, this path does nothing and reports
                // nothing.
                if (from != null && to != null && callback != null) {

                    collectNumberOfSteps(from.toLong(), to.toLong(), callback)
                }
            }
        }
    }

    private fun collectNumberOfSteps(startTime: Long, endTime: Long, appScriptPath: String) {
        GoogleFitHelper.readSteps(sample.instance, startTime, endTime, object : ValueResult.Callback {
            override fun onValueReady(result: Int) {
                reportSteps(result, startTime, endTime, appScriptPath)
            }

            // An error is only logged, and no app script is run for this range.
            override fun onValueError(errorMessage: String?) {
                errorMessage?.logErrorMessage()
            }
        })
    }

    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {

        // from and to are echoed back as Long, widened from the Int parameters.
        val response: Map<String, Any> = mapOf(
            STEPS_PARAM to numOfSteps,
            FROM_PARAM to startTime,
            TO_PARAM to endTime
        )

        val scriptInfo = AppScriptInfo(appScriptPath, response = response)

        ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo)
    }

    private fun reportStepsBatch(appScriptPath: String, results: List<Map<String, Any>>) {
        val scriptInfo = AppScriptInfo(appScriptPath, responseList = results)

        ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo, onError = {
            it.logError()
        })
    }
}
