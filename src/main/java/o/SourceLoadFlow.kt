/*
 * Loads the participant data for a meeting navigation document and hands the first resulting list
 * to the controller under the given key. run chooses one flow from the loader's data source type:
 * inline Enum data, a locally executed navigation-action script, or a network request (GET
 * observed through the response cache, or POST). Only the first emitted list is used.
 * loader.consumed is cleared at the start, and each branch calls markConsumed either at once or
 * when its flow emits. Paths that yield no data return without calling onDataLoaded, while an
 * unknown source or method type throws.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.ResponseObjectFlow
import com.prirero.android.models.ds.ResponseStringFlow
import com.prirero.android.modules.meeting.data.MeetingNavDoc

import java.util.Locale
import app.EventRepository

import kotlinx.coroutines.flow.*

class SourceLoadFlow(
        private val source: NavDocController,
        private val key: String,
) {
    // Each branch gets its own subclass, and all four capture the same List<Map<String, Any?>>
    // type.
    class EnumListReference : TypeReference<List<Map<String, Any?>>>()
    class PostListReference : TypeReference<List<Map<String, Any?>>>()
    class CachedListReference : TypeReference<List<Map<String, Any?>>>()
    class RemoteListReference : TypeReference<List<Map<String, Any?>>>()
    // Builds one flow, takes its first value, and passes that value to source.onDataLoaded.
    // Exceptions from the chosen branch propagate to the caller.
    suspend fun run() {
        /**
         * navDoc must be set before run is called, because a null here throws
         * NullPointerException; a navDoc that is not a MeetingNavDoc throws ClassCastException.
         */
        val navDoc = source.navDoc!!
        val loader = (navDoc as MeetingNavDoc).participants.sourceLoader ?: return

        /**
         * consumed is reset here; the branches below set it again through markConsumed.
         */
        loader.consumed.set(false)

        loader.espressoIdlingResource
        val useCache = true

        /**
         * Enum sources carry their data inline in dataSource.source, so no request is made. They
         * are marked consumed before anyone collects, and the conversion runs on
         * loader.dispatcher.
         */
        val sourceFlow: Flow<List<Map<String, Any?>>> = if (DataSource.Type.Enum == loader.dataSource.sourceType) {
            val reference = EnumListReference()
            loader.markConsumed()
            flow { emit(EventRepository.mapper.convertValue(loader.dataSource.source, reference)) }.flowOn(loader.dispatcher)
        } else {
            // Without an event the flow is empty, so firstOrNull below yields null and
            // onDataLoaded is never called.
            if (!loader.repository.hasEvent()) {
                loader.markConsumed()
                emptyFlow()
            } else {
                val appInfo = loader.repository.event

                // Runs the source script locally when the executor supports it
                val localText = if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                    val executor = loader.localAppScriptExecutor
                    val info = AppScriptInfo(
                            loader.getRenderedString(loader.dataSource.jsPath),
                            loader.getRenderedParams(),
                    )
                    // Returns null whenever the script cannot be handled locally. That happens
                    // when there is no event, when local execution is disabled, when the path maps
                    // to no NavigationActionType, or when the type is not MorselVisibility. A null
                    // sends the load on to the network branch.
                    run local@{
                        if (!executor.repository.hasEvent()
                                || !executor.configurationManager.isLocalExecutionEnabled()) {
                            return@local null
                        }
                        val type = NavigationActionType.from(info.path) ?: return@local null
                        // A failing action is logged and becomes null, so it falls back to the
                        // network instead of aborting run.
                        val result = runCatching {
                            when (type) {
                                NavigationActionType.MorselVisibility -> {
                                    val action: NavigationAction = MorselVisibilityAction()
                                    action.handleSourceLoad(
                                            executor.repository.event,
                                            info,
                                            executor.trHelper,
                                            executor.configurationManager,
                                    )
                                }

                                else -> return@local null
                            }
                        }.getOrElse {
                            AppLogger.log("Exception in executeSourceLoadLocally: $it")
                            null
                        }
                        // Only the List type is checked, not the element types; a result that is
                        // not a List becomes null and falls back to the network.
                        @Suppress("UNCHECKED_CAST")
                        result as? List<Map<String, Any?>>
                    }
                } else null

                // A local result is emitted as a single value and skips the request entirely.
                if (localText != null) {
                    loader.markConsumed()
                    flowOf(localText)
                } else {
                    val headers = loader.getRenderedHeaders()

                    // The branch chosen here yields the method, the full URL and the body
                    // parameters used by the request below.
                    val (method, url, params) = when (loader.dataSource.sourceType) {
                        DataSource.Type.URL -> {
                            val builder = StringBuilder().apply {
                                val nodeUrl = appInfo.nodeUrl
                                val eid = appInfo.eid
                                // The rendered sourceUrl is appended directly after the base
                                // returned by EventNodeUrls.read; no separator is inserted here.
                                append(
                                        EventNodeUrls.read(nodeUrl, eid)
                                )
                                append(loader.getRenderedString(loader.dataSource.sourceUrl))
                            }
                            // For example, a method of "get" becomes "GET". A null method matches
                            // neither case below, so it throws.
                            val method = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val url = builder.toString()
                            // URL sources send no parameters; if their method is POST, the body is
                            // prepared from an empty map.
                            val params = null
                            Triple(method, url, params)
                        }

                        DataSource.Type.JavaScript -> {
                            val nodeUrl = appInfo.nodeUrl
                            val eid = appInfo.eid
                            val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                            // A script that was not handled locally is always POSTed to its write
                            // URL, with the rendered params as the body.
                            Triple(
                                    "POST",
                                    EventNodeUrls.write(nodeUrl, eid, jsPath),
                                    loader.getRenderedParams(),
                            )
                        }

                        else -> {
                            loader.markConsumed()
                            // consumed is marked before the IllegalStateException leaves run.
                            error("Unknown ds type for: ${loader.docId} - ${loader.dataSource.sourceType}")
                        }
                    }

                    // Only GET and POST are handled; any other method marks consumed and throws.
                    when (method) {
                        "GET" -> {
                            val repository = loader.repository
                            val getFlow = if (useCache) {
                                var appEidPid = ""
                                if (repository.hasEvent()) {
                                    appEidPid = repository.event.appEIDPID
                                }
                                val reference = CachedListReference()
                                // Observes the stored response for this url, 0 and appEidPid, and
                                // drops repeated identical rows. Each row is then converted into a
                                // list on repository.dispatcher. Because onStart sits after
                                // flowOn, its GET request runs in the collector's context before
                                // the database is observed, and runCatching discards any failure
                                // it throws.
                                ResponseObjectFlow(ResponseStringFlow(
                                        repository.database.eventDao().observeResponse(url, 0, appEidPid).distinctUntilChanged()
                                ), reference)
                                        .map { EventRepository.mapper.convertValue(it, reference) }
                                        .flowOn(repository.dispatcher)
                                        .onStart { runCatching { repository.request("GET", url, null, headers, useCache) } }
                            } else {
                                // A failed request is logged and the flow completes empty, so no
                                // data is delivered.
                                val reference = RemoteListReference()
                                flow { emit(EventRepository.mapper.readValue(repository.request("GET", url, null, headers, useCache), reference)) }
                                        .catch { AppLogger.log("Load failed for $url: $it") }
                                        .flowOn(repository.dispatcher)
                            }
                            // firstOrNull takes a single value, so this runs at most once per run.
                            getFlow.onEach {
                                loader.markConsumed()
                            }
                        }

                        "POST" -> {
                            val repository = loader.repository
                            // postDataFlow is only collected until its first value, which cancels
                            // it after one emission.
                            val body = repository.prepareParams(params ?: emptyMap())
                            val reference = PostListReference()
                            flow {
                                emit(repository.postDataFlow(url, body, headers, useCache, reference).first())
                            }.onEach { loader.markConsumed() }
                        }

                        else -> {
                            loader.markConsumed()
                            error("Unknown method type for: ${loader.docId}")
                        }
                    }
                }
            }
        }

        /**
         * Collection stops at the first list; an empty flow gives null and leaves the controller
         * untouched.
         */
        sourceFlow.firstOrNull()?.let {
            source.onDataLoaded(key, it)
        }
    }
}
