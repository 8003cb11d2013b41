package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's [AppScriptsExecutor]: a script the device handles ([LocalAppScriptsExecutor]) runs
 * there; any other is POSTed as JSON, with [authHeaders], to [scriptUrl] of its path (the current event's node), and
 * the "events" of its answer go to [eventSink] one target at a time.
 */
class RemoteAppScriptsExecutor(
    override val localAppScriptsExecutor: LocalAppScriptsExecutor,
    private val httpClient: OkHttpClient,
    /** URL of a script path on the current event's node, null when no event is active. */
    private val scriptUrl: (String) -> String?,
    /** The current event's auth headers (its key), sent with each script as with the node's other calls. */
    private val authHeaders: () -> Map<String, String>,
    /** Runs one event target (a prirero:// URI) with its params. */
    private val eventSink: (String, Map<String, Any?>) -> Unit,
    /** Scripts to run each time the app comes to the front. */
    private val onShowScripts: () -> List<AppScriptInfo> = { emptyList() },
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mapper: ObjectMapper = ObjectMapper(),
) : AppScriptsExecutor {

    override val espressoIdlingResource = AtomicInteger(0)

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override fun executeAppScript(info: AppScriptInfo, onError: (Throwable) -> Unit) {
        scope.launch {
            try {
                run(info)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    override fun <T> executeAppScriptFlow(info: AppScriptInfo): Flow<T> =
        flow {
            @Suppress("UNCHECKED_CAST")
            emit(run(info)["response"] as T)
        }.flowOn(dispatcher)

    override fun <T> executeAppScriptFlow(info: AppScriptInfo, type: TypeReference<T>): Flow<T> =
        flow { emit(mapper.convertValue(run(info)["response"], type)) }.flowOn(dispatcher)

    override fun executeOnShowAppScripts() {
        onShowScripts().forEach { executeAppScript(it) }
    }

    override fun handleEvents(result: Map<*, *>) {
        val events = result["events"] as? List<*> ?: return
        for (event in events) {
            @Suppress("UNCHECKED_CAST")
            val params = ((event as? Map<*, *>)?.get("params") as? Map<String, Any?>).orEmpty()
            val target = when (event) {
                is String -> event
                // A function given as a map ({"method", "params"}, as local scripts answer) becomes its URI.
                is Map<*, *> -> event["target"] as? String ?: (event["method"] as? String)?.let {
                    "prirero://${it.lowercase()}?" + URLEncoder.encode(mapper.writeValueAsString(params), "UTF-8")
                }
                else -> null
            } ?: continue
            eventSink(target, params)
        }
    }

    /** The script's whole answer: local when the device handles it, else from the node. */
    private fun run(info: AppScriptInfo): Map<String, Any?> {
        espressoIdlingResource.incrementAndGet()
        try {
            val result: Map<String, Any?> = localAppScriptsExecutor.executeAppScriptFlowLocally(info)
                ?: remote(info)
            handleEvents(result)
            return result
        } finally {
            espressoIdlingResource.decrementAndGet()
        }
    }

    override fun executeAppScriptRemotely(info: AppScriptInfo): Map<String, Any?> = remote(info)

    private fun remote(info: AppScriptInfo): Map<String, Any?> {
        val url = scriptUrl(info.path) ?: throw IllegalStateException("No event to run ${info.path} on")
        // The body is the params; a result reported back to the script rides along with them.
        val body = (info.params ?: emptyMap<String, Any?>()).toMutableMap()
        info.response?.let { body["response"] = it }
        info.responseList?.let { body["response_list"] = it }
        val request = Request.Builder()
            .url(url)
            .headers(authHeaders().toHeaders())
            .post(mapper.writeValueAsString(body).toRequestBody("application/json".toMediaType()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text == null) {
                throw IOException("App script ${info.path} failed: HTTP ${response.code}")
            }
            // A node answers either {"response": …, "events": […]} or the bare response.
            val answer: Any? = mapper.readValue(text, Any::class.java)
            @Suppress("UNCHECKED_CAST")
            return if (answer is Map<*, *> && (answer.containsKey("response") || answer.containsKey("events"))) {
                answer as Map<String, Any?>
            } else {
                mapOf("response" to answer)
            }
        }
    }
}
