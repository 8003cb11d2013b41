package com.prirero.android.appscripts

import com.prirero.android.models.AppScriptInfo
import o.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

/*
 * The steps of a script's flow as o.NoteParentInfoLoader chains them: the node's whole answer, its error handling,
 * its events, and its `response`.
 */

/** Emits the node's whole answer to [info]. */
fun AppScriptFlowStart(executor: AppScriptsExecutor, info: AppScriptInfo): suspend FlowCollector<Any?>.() -> Unit = {
    emit(executor.executeAppScriptRemotely(info))
}

/** A failed script is logged (and told to [onError]); the flow then ends with nothing. */
fun AppScriptFlowCatch(onError: ((Throwable) -> Unit)?, executor: AppScriptsExecutor): suspend FlowCollector<Any?>.(Throwable) -> Unit = { error ->
    AppLogger.error(error, "App script failed")
    onError?.invoke(error)
}

/** Runs the events of each answer (and tells [onAnswer] of it). */
fun AppScriptFlowEach(executor: AppScriptsExecutor, onAnswer: ((Any?) -> Unit)?): suspend (Any?) -> Unit = { answer ->
    (answer as? Map<*, *>)?.let { executor.handleEvents(it) }
    onAnswer?.invoke(answer)
}

/** The `response` of each answer that has one. */
fun AppScriptFlowMapNotNull(answers: Flow<Any?>): Flow<Any?> = answers.mapNotNull { (it as? Map<*, *>)?.get("response") }
