package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class FetchConvertCoroutine(

    private val mapper: EventRepository,

    private val url: String,

    private val body: Map<String, Any?>,

    private val cache: Boolean,

    private val reference: TypeReference<Any?>

) {

    /**
     * Unlike FetchCoroutine, request errors propagate to the caller.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Any?>
    ) {

        // headers are left at their default
        val value = mapper.request(

            "GET",

            url,

            params = body,

            allowCache = cache

        )

        // Parses the response text into the reference type; a mismatch throws.
        collector.emit(
            EventRepository.objectMapper().readValue(
                value,
                reference
            )
        )

    }

}
