/*
 * Sends a POST request and then serves the stored response for the url, keyed also by
 * headers.hashCode() and the event's appEIDPID. When caching is on and the request returned a
 * value, it streams every distinct cached entry, parsed as a list of maps, for as long as the DAO
 * flow runs. Otherwise it looks up the stored entry once and emits it parsed with the given
 * reference, or emits nothing if no entry exists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * reference is used only by the one-off lookup; the streaming path parses with
 * MapListTypeReference instead.
 */
class LoadFlowCoroutine(

    private val cache: Boolean,

    private val mapper: EventRepository,

    private val url: String,

    private val headers: Map<String, Any?>,

    private val reference: TypeReference<List<Map<String, Any?>>>,

    private val body: Map<String, String>

) {

    suspend operator fun invoke(

        collector: FlowCollector<Any?>

    ) {

        // A thrown request leaves null here, so a failed POST falls through to the one-off lookup
        // of whatever was stored earlier.
        runCatching {

            // The cache key uses headers.hashCode(), so two separate but equal header maps, such
            // as {a=1} built twice, select the same entry.
            mapper.request("POST", url, headers, body, cache)

        }.getOrNull().let {

            // With caching on and a response received, keep streaming the cached entry
            if (cache && it != null) {

                // emitAll suspends for the life of the DAO flow, so this call returns only when
                // that flow completes or the coroutine is cancelled.
                collector.emitAll(

                    ParsedFlowWrapper(

                        StringFlow(

                            mapper.db.eventDao().observeResponse(

                                url,

                                headers.hashCode(),

                                // event is lateinit; an empty id is used until it is set
                                try {
                                    mapper.event.appEIDPID
                                } catch (e: UninitializedPropertyAccessException) {
                                    ""
                                }

                            ).distinctUntilChanged()

                        ),

                        MapListTypeReference()

                    ).flowOn(mapper.dispatcher)

                )

                // Returning here skips the lookup below, so the entry is not emitted a second
                // time.
                return

            }

            // Otherwise emit the stored entry once, if there is one
            mapper.db.eventDao().findResponse(

                url,

                headers.hashCode(),

                try {
                    // The same empty-id fallback as the streaming path, so both paths query the
                    // same key.
                    mapper.event.appEIDPID
                } catch (e: UninitializedPropertyAccessException) {
                    ""
                }

            )?.let { record ->

                collector.emit(

                    EventRepository.objectMapper().readValue(

                        record.responseJson,

                        reference

                    )

                )

            }

        }

    }

}
