package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Runs app scripts: first on the device through [localAppScriptsExecutor], else on the event's node.
 * A script answers with a "response" (what the flows emit) and "events" (prirero:// targets the
 * app runs, see [handleEvents]).
 */
interface AppScriptsExecutor {

    val localAppScriptsExecutor: LocalAppScriptsExecutor

    val dispatcher: CoroutineDispatcher

    /** Counts the scripts still running; read by callers that wait for the app to be idle. */
    val espressoIdlingResource: Any

    /** Runs the script without waiting for its result; failures go to [onError]. */
    fun executeAppScript(info: AppScriptInfo, onError: (Throwable) -> Unit = {})

    fun executeAppScript(path: String, params: Map<String, Any?>?) =
        executeAppScript(AppScriptInfo(path, params))

    /** Emits the script's response converted to [T] (unchecked), once. */
    fun <T> executeAppScriptFlow(info: AppScriptInfo): Flow<T>

    fun <T> executeAppScriptFlow(info: AppScriptInfo, type: TypeReference<T>): Flow<T>

    /** The local result of [info], or null when the script is not handled on the device. */
    /** The node's whole answer to [info] (its response and events; the events not run). */
    fun executeAppScriptRemotely(info: AppScriptInfo): Map<String, Any?>

    fun executeAppScriptFlowLocally(info: AppScriptInfo): Map<String, Any>? =
        localAppScriptsExecutor.executeAppScriptFlowLocally(info)

    /** Runs the scripts the event asks for each time the app comes to the front. */
    fun executeOnShowAppScripts()

    /** Runs the "events" of a script result (a map holding an "events" list). */
    fun handleEvents(result: Map<*, *>)
}
