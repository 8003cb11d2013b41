/*
 * Loads one page of data for a POST request and emits it to a collector. It first sends the
 * request through the repository, and any failure becomes a null response. When caching is on and
 * a response came back, it keeps emitting block lists parsed on the repository's dispatcher from
 * the DAO's cached responses, skipping consecutive repeats. Otherwise it reads the stored response
 * once, parses it with the given reference and emits it, or emits nothing when none is stored.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class LoadMoreFetch(

    private  val useCache: Boolean,

     private  val repository: EventRepository,

     private  val url: String,
     private  val headers: Map<String, Any?>,
     private  val reference: TypeReference<Any>,
     private  val body: Map<String, Any?>,
) {

    suspend fun load(collector: FlowCollector<Any>) {
        val response = kotlin.runCatching { repository.request("POST", url, headers, body as Map<String, String>, useCache) }.getOrNull()
        // The event is set late; an empty id is used while it is still unset.
        val eid = try {
            repository.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val dao = repository.database.eventDao()
        // The stored response is looked up by url, this headers hash code and the event id.
        val hashCode = headers.hashCode()

        if (useCache && response != null) {
            // Map the cached responses observed from the DAO to values.
            val flow = dao.observeResponse(url, hashCode, eid).distinctUntilChanged()
            val flow1 = LoadMoreReadValueFlow( LoadMoreCachedResponseFlow(flow), object : TypeReference<List<BlockInfo<*, *>>>() {}).flowOn(repository.dispatcher)
            collector.emitAll(flow1)
        } else {
            dao.findResponse(url, hashCode, eid)?.let {
               val  value: Any = EventRepository.mapper().readValue(it.responseJson, reference)
                collector.emit(value)
            }
        }
    }
}
