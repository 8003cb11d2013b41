/*
 * Turns a DataSource description into a Flow of typed results. Enum sources are converted in place
 * from their rows by Jackson, and JavaScript sources may be answered locally for one action type.
 * Otherwise a URL on the current event's node is built and fetched through the repository with GET
 * or POST. Each load acquires an idling resource, which markConsumed releases once, guarded by the
 * consumed flag: either on early returns and errors, or when the fetched flow emits. Render values
 * fill in templated paths, URLs, headers and params, and reload runs load in the shared scope and
 * discards the results.
 */
package com.prirero.android.models.ds

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.DataSource.Type
import com.prirero.android.utils.RenderValues
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.AppLogger
import o.ConfigurationManager
import o.DelayedPreloadManager
import o.EventNodeUrls
import o.IdlingResource
import o.IdlingResourceUtils
import o.PreloadManagerProvider
import o.RenderUtils
import o.ServiceLocator

/**
 * Dependencies default to ServiceLocator instances, so callers can pass just a DataSource; the
 * `as` cast on PreloadManagerProvider.instance throws if that instance is not a
 * DelayedPreloadManager.
 */
class SourceLoader(
    val dataSource: DataSource,
    val docId: String? = null,
    val renderValues: RenderValues = RenderValues(),
    val scope: CoroutineScope = ServiceLocator.applicationScope,
    val repository: EventRepository = ServiceLocator.eventRepository(),
    val configurationManager: ConfigurationManager = ServiceLocator.configurationManager(),
    val localAppScriptExecutor: LocalAppScriptsExecutor = ServiceLocator.localAppScriptsExecutor(),
    val espressoIdlingResource: IdlingResource = ServiceLocator.idlingResource(),
    val delayedPreloadManager: DelayedPreloadManager = PreloadManagerProvider.instance as DelayedPreloadManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The first markConsumed after a load start sets this to true, so the idling resource is
     * decremented at most once per acquire.
     */
    val consumed = AtomicBoolean(false)

    /**
     * Properly renders that data source structure as needed.
     *
     * @param isHome Indicates if the load is for the home page. If so, the load is delayed by the
     * configured preload delay when delayed preloading is enabled.
     * @param cache whether or not to do any sort of caching
     * @see getRenderedString
     * @see getRenderedHeaders
     * @see getRenderedParams
     */
    suspend inline fun <reified T> load(
        isHome: Boolean = false,
        cache: Boolean = true
    ): Flow<T> {
        // Reset `consumed` in case this is the result of a reload.
        consumed.set(false)

        // Paired with the decrement in markConsumed; each early return and each throw below marks
        // consumed first.
        espressoIdlingResource.acquire()

        if (isHome && delayedPreloadManager.isPreloadEnabled) {
            val delayTime = configurationManager.preloadDelay()
            delay(delayTime)
        }

        if (Type.Enum == dataSource.sourceType) {
            // Because T is reified, the anonymous TypeReference keeps the full generic type, so
            // Jackson converts the rows (source) straight into T.
            val typeRef = object : TypeReference<T>() {}
            // Marked consumed before the flow is collected, because the conversion needs neither
            // the repository nor the network.
            markConsumed()

            return flow<T> {
                emit(ObjectMapper().convertValue(dataSource.source, typeRef))
            }.flowOn(dispatcher)
        }

        // Both the local script path and the remote URLs need the current event, so without one
        // the load yields nothing.
        if (!repository.hasEvent()) {
            markConsumed()
            return emptyFlow()
        }

        val event = repository.currentEvent
        if (dataSource.sourceType === Type.JavaScript) {
            val executor = localAppScriptExecutor

            val appScript = AppScriptInfo(
                getRenderedString(dataSource.jsPath),
                getRenderedParams()
            )

            // The local path runs only when the executor's repository has an event and local
            // execution is enabled, and only for MorselVisibility. Exceptions are logged and give
            // null, and `as? T` turns a result of the wrong type into null; either way the load
            // falls through to the remote request.
            val action: T? = if (executor.repository.hasEvent() && executor.configurationManager.isLocalExecutionEnabled()) {
                when (NavigationActionType.from(appScript.path)) {
                    NavigationActionType.MorselVisibility -> runCatching {
                        MorselVisibilityAction().handleSourceLoad(
                            executor.repository.currentEvent,
                            appScript,
                            executor.trHelper,
                            executor.configurationManager
                        )
                    }.getOrElse { e ->
                        AppLogger.log("Exception in executeSourceLoadLocally: $e")
                        null
                    } as? T
                    else -> null
                }
            } else {
                null
            }

            // A local result short-circuits the network call and is emitted as a single value.
            action?.let {
                markConsumed()
                return flowOf(it)
            }
        }

        val headers = getRenderedHeaders()

        val url: String
        val params: Map<String, Any>?
        val method: String
        when (dataSource.sourceType) {
            Type.JavaScript -> {
                val nodeId = event.nodeUrl
                val eid = event.eid
                val pid = getRenderedString(dataSource.jsPath)
                // The app script URL on the event's node.
                url = EventNodeUrls.write(nodeId, eid, pid)
                params = getRenderedParams()
                method = "POST"
            }
            Type.URL -> {
                // Uppercasing lets "get" match below; a null method becomes "" and ends in the
                // unknown-method exception.
                method = (dataSource.method ?: "").uppercase(Locale.getDefault())

                // The rendered sourceUrl is appended directly to the event's publication prefix,
                // with no separator added.
                url = StringBuilder().run {
                    // The publication URL prefix: the event's base on its node.
                    val publicationUrl = EventNodeUrls.read(event.nodeUrl, event.eid)
                    append(publicationUrl)
                    val rendered: String = getRenderedString(dataSource.sourceUrl)
                    append(rendered)
                }.toString()

                // URL sources send no body params; if their method is POST, an empty map is sent
                // instead.
                params = null
            }
            else -> {
                markConsumed()
                throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
            }
        }

        var data: Flow<T>? = null

        if (method == "GET") {
            val repo = repository

            data = repo.getDataFlow<T>(url, headers, cache)
            // Released on the first emission; later emissions leave the counter alone because
            // markConsumed checks the flag.
            data = data.onEach { markConsumed() }
        } else if (method == "POST") {
            val repo = repository
            // Only POST uses params; JavaScript sources always reach this branch, because their
            // method is fixed above.
            val request = repo.prepareParams(params ?: emptyMap())

            data = repo.postDataFlow<T>(url, request, headers, cache)
                .onEach { markConsumed() }
        } else {
            markConsumed()
            throw IllegalStateException("Unknown method type for: $docId")
        }

        return data
    }

    fun markConsumed() {
        // getAndSet reads and sets in one atomic step, so repeated or concurrent calls decrement
        // only once.
        if (!consumed.getAndSet(true)) {
            IdlingResourceUtils.decrement(espressoIdlingResource)
        }
    }

    fun getRenderedString(value: String?): String =
        RenderUtils.execute(value, renderValues)

    fun getRenderedHeaders(): Map<String, String> =
        HashMap<String, String>().apply {
            dataSource.sourceHeaders?.forEach { (rawName, rawValue) ->
                val name = RenderUtils.execute(rawName, renderValues)
                val value = RenderUtils.execute(rawValue, renderValues)
                // If two raw names render to the same name, the later entry overwrites the earlier
                // one.
                this[name] = value
            }
        }

    fun getRenderedParams(): Map<String, Any> =
        RenderUtils.renderMap(dataSource.params ?: emptyMap(), renderValues)

    fun reload(cache: Boolean = true) {
        scope.launch {
            // collect drives the flow so the request actually runs, and its values are discarded.
            // catch swallows only errors raised inside the flow; exceptions thrown by load itself,
            // such as an unknown type, go to the scope.
            load<Any>(cache = cache).catch { }.collect()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun forDataSource(dataSource: DataSource, docId: String? = null): SourceLoader {
            return SourceLoader(dataSource, docId)
        }
    }
}
