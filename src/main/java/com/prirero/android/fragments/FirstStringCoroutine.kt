/*
 * Ignores the throwable it is given and emits the first cached response for the url, parsed with
 * ListNavTypeReference, or null if the DAO flow completes without yielding text.
 */
package com.prirero.android.fragments

import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class FirstStringCoroutine(

    private val mapper: EventRepository,

    private val url: String

) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        throwable: Throwable
    ) {

        // ExtractStringFlow drops null entries, so firstOrNull waits for the first non-null
        // response text. For example, if the DAO first yields null and then a JSON string, only
        // the string is parsed and emitted. flowOn runs the database observation and the parsing
        // on mapper.dispatcher.
        collector.emit(

            ParsedStringFlow(

                ExtractStringFlow(

                    mapper.db.eventDao().observeResponse(

                        url,

                        0,

                        // event is lateinit; an empty id is used until it is set
                        try {
                            mapper.event.appEIDPID
                        } catch (e: UninitializedPropertyAccessException) {
                            ""
                        }

                    ).distinctUntilChanged()

                ),

                ListNavTypeReference()

            ).flowOn(

                mapper.dispatcher

            ).firstOrNull()

        )

    }

}
