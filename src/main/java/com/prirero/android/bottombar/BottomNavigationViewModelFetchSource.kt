/*
 * Loads the bottom navigation menu for the view model from its configured data source and
 * publishes it to menuItems. The path depends on the source type. An Enum source is converted in
 * place with Jackson. A JavaScript source is first run on the device and, failing that, posted to
 * the event node. A URL source is fetched from the event node with its configured method. Each
 * branch that does not throw yields a flow of raw lists, which is deduplicated, turned into items
 * through setItems and written to menuItems.
 */
package com.prirero.android.bottombar

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource

import com.prirero.android.utils.ObjectMapperFactory

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import o.EventNodeUrls

internal suspend fun BottomNavigationViewModel.fetchSourceFlow() {
    val sourceLoader = sourceLoader
    // Cleared first so that later markConsumed calls set it again: each path calls markConsumed
    // before returning its flow or throwing, and the network flows call it on every emission.
    sourceLoader.consumed.set(false)
    sourceLoader.espressoIdlingResource
    val convertedFlow: Flow<List<Any?>> = when {
        sourceLoader.dataSource.sourceType == DataSource.Type.Enum -> {
            val typeReference = object : TypeReference<List<Any?>>() {}
            sourceLoader.markConsumed()
            // The Jackson conversion runs inside the flow on the loader's dispatcher, so it
            // happens at collection time, not while the flow is built.
            flow { emit(ObjectMapperFactory.getMapper().convertValue(sourceLoader.dataSource.source, typeReference)) }.flowOn(sourceLoader.dispatcher)
        }
        // With no current event there is no node URL to call, so an empty flow ends collection
        // without touching menuItems.
        !sourceLoader.repository.hasEvent() -> {
            sourceLoader.markConsumed()
            emptyFlow()
        }
        else -> run remote@{
            val prireRoEvent = sourceLoader.repository.currentEvent
            if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
                // Try the script on the device before building a request
                val localResult = sourceLoader.localAppScriptExecutor.executeSourceLoadLocally<List<Any?>>(
                    AppScriptInfo(
                        sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath),
                        sourceLoader.getRenderedParams()
                    )
                ) as? List<Any?>
                // A null result, or one that is not a List, falls through to the remote POST built
                // below.
                if (localResult != null) {
                    sourceLoader.markConsumed()
                    return@remote flowOf(localResult)
                }
            }
            val renderedHeaders = sourceLoader.getRenderedHeaders()
            val apiUrl: String
            val method: String
            val params: Map<String, Any?>?
            when (sourceLoader.dataSource.sourceType) {
                DataSource.Type.JavaScript -> {
                    val nodeUrl = prireRoEvent.nodeUrl
                    val eid = prireRoEvent.eid
                    val renderedPath = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                    apiUrl = EventNodeUrls.write(nodeUrl, eid, renderedPath)
                    params = sourceLoader.getRenderedParams()
                    method = "POST"
                }
                DataSource.Type.URL -> {
                    // A null method becomes an empty string. Like any value other than GET or
                    // POST, it ends in the throwing branch of the method switch; "get" becomes
                    // "GET" and is accepted.
                    method = sourceLoader.dataSource.method.orEmpty().uppercase(Locale.getDefault())
                    val nodeUrl = prireRoEvent.nodeUrl
                    val eid = prireRoEvent.eid
                    val baseUrl = EventNodeUrls.read(nodeUrl, eid)
                    // The rendered sourceUrl is appended to the read base by plain concatenation,
                    // with no separator added.
                    apiUrl = baseUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                    params = null
                }
                else -> {
                    sourceLoader.markConsumed()
                    val msg = "Unknown ds type for: ${sourceLoader.docId} - ${sourceLoader.dataSource.sourceType}"
                    // This throws while the flow is still being built, outside the catch below, so
                    // it reaches the caller of fetchSourceFlow.
                    error(msg)
                }
            }

            val convertedFlow1 = when (method) {
                "GET" -> {
                    sourceLoader.repository.getDataFlow<List<Any?>>(
                        url = apiUrl,
                        headers = renderedHeaders,
                        cache = true
                    )
                        .onEach { sourceLoader.markConsumed() }
                }
                "POST" -> {
                    sourceLoader.repository.postDataFlow<List<Any?>>(
                        url = apiUrl,
                        body = sourceLoader.repository.prepareParams(params ?: emptyMap()),
                        headers = renderedHeaders,
                        cache = true
                    )
                        .onEach { sourceLoader.markConsumed() }
                }
                else -> {
                    sourceLoader.markConsumed()
                    val msg = "Unknown method type for: ${sourceLoader.docId}"
                    error(msg)
                }
            }
            convertedFlow1
        }
    }

    // Equal consecutive lists are dropped before mapping. The empty catch then ends collection
    // quietly on any error thrown while fetching or converting, leaving menuItems as it was.
    convertedFlow
        .distinctUntilChanged()
        .map { source -> setItems(ObjectMapperFactory.getMapper().convertValue(source, BottomNavItemListType())) }
        .catch { }
        .collect { items ->
            menuItems.value = items
        }
}
