/*
 * Pages agenda rows, using a map as the page key. load takes the requested key, or firstPage when
 * none is given, and passes it to buildRequest. buildRequest either reads the current event's
 * cached offline agenda or posts a rendered request to the event's node URL. The rows are then
 * converted with Jackson. The last row's nextPage becomes the next key, and backward paging is
 * never offered.
 */
package com.prirero.android.fragments.agenda

import android.view.View
import android.view.ViewConfiguration
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.withContext
import app.EventRepository
import o.AppLogger
import o.EventNodeUrls
import o.RenderUtils
import o.ServiceLocator

class SessionsPagingSource(private val agendaProvider: AgendaProvider, private val firstPage: Map<String, Any>,
                           private val isInOfflineMode: Boolean,
                           private val repository: EventRepository = ServiceLocator.eventRepository(),
                           private val renderValues: RenderValues = RenderValues())
    : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {
    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
        return try {
            // The key is null on the first load and on every refresh, because getRefreshKey
            // returns null.
            val start = params.key ?: firstPage
            val sessions = buildRequest(start)

            if (sessions.isNotEmpty()) {
                // A null nextPage on the last row marks the end of the list.
                LoadResult.Page(
                        data = sessions,
                        prevKey = null,
                        nextKey = sessions.lastOrNull()?.nextPage)
            } else {
                // An empty list, including the case where there is no current event, becomes an
                // Error result rather than an empty page.
                error("Empty list.")
            }


        } catch (e: Exception) {
            // Every failure (network, cast, missing key, parse) is logged and reported with one
            // generic message.
            AppLogger.error(e)
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }
    }

    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? {
        return null
    }

    private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        // With no current event, an empty list is returned, and load turns it into an error.
        val event = (if (repository.hasEvent()) repository.currentEvent else null) ?: return emptyList()
        val agendaNavDoc = agendaProvider.getAgendaNavDoc()
        val dataSource = agendaNavDoc.dataSource
        return if (isInOfflineMode) {
            @Suppress("UNCHECKED_CAST")
            val offlineAgenda = event.offlineAgenda["agendaSessions"]!! as Map<String, Any>
            // Offline keys are strings parsed as ints and compared with the page's "start" value,
            // which must be an Int; a non-numeric key throws.
            val offlineSessions = offlineAgenda.filterKeys { key -> key.toInt() == page["start"]!! as Int }
            val offlineMapper = ObjectMapperFactory.getMapper()
            // first() throws when no offline key matches the requested start, and load catches it.
            val offlineSession = offlineSessions.values.first() as List<*>
            offlineMapper.convertValue(offlineSession,
                    object : TypeReference<List<BaseAgendaRowInfo>>() {
                    })
        } else {
            val endpoint = event.nodeUrl
            val site = event.eid

            val jsPath = getRenderedString(dataSource.jsPath)
            val action = EventNodeUrls.write(endpoint, site, jsPath)
            val requestHeaders = getRenderedHeaders(dataSource)

            // Copies the data source params so the shared map is not changed. An existing "page",
            // "search" or "filters" entry is overwritten.
            val newParams = HashMap<String, Any>(agendaNavDoc.dataSource.params ?: emptyMap())
            newParams["page"] = page
            agendaProvider.getSearchText()?.let { newParams["search"] = it }
            agendaProvider.getFilters()?.let { newParams["filters"] = it }

            // Params are rendered before the repository prepares them.
            val requestParams = getRenderedParams(newParams).let(repository::prepareParams)

            // The post runs on the repository's dispatcher.
            val result = withContext(repository.dispatcher) {
                repository.apiClient.post(action, requestParams, requestHeaders)
            }

            when (result) {
                is NetworkResult.Success<*> -> {
                    val responseMapper = ObjectMapperFactory.getMapper()
                    // The body must be a map with a "response" list; a missing entry throws.
                    responseMapper.convertValue((result.data as Map<*, *>)["response"]!!,
                            object : TypeReference<List<BaseAgendaRowInfo>>() {
                            })
                }
                is NetworkResult.Error<*> -> throw result.exception
                else -> error("Impossible to parse query")
            }
        }
    }

    private fun getRenderedString(value: String?): String {
        return RenderUtils.execute(value, renderValues)
    }

    /**
     * Renders each header key and value; null sourceHeaders gives an empty map, and keys that
     * render alike keep the last value.
     */
    @Suppress("LocalVariableName")
    fun getRenderedHeaders(dataSource: DataSource): Map<String, String> {
        val renderedHeaders = HashMap<String, String>()

        dataSource.sourceHeaders?.forEach { (key, value) ->
            val SM_KEY = RenderUtils.execute(key, renderValues)
            val SM_VALUE = RenderUtils.execute(value, renderValues)
            renderedHeaders[SM_KEY] = SM_VALUE
        }
        return renderedHeaders
    }

    /**
     * Renders the whole map against the same renderValues as the path and headers.
     */
    fun getRenderedParams(params: Map<String, Any>): Map<String, Any> {
        return RenderUtils.renderMap(params, renderValues)
    }
}
