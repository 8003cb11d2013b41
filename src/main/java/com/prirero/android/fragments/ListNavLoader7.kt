/*
 * Performs a GET for path and emits its response, parsed by Jackson into the type described by
 * typeRef.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.ListNavLoader7(apiClient : EventRepository,path : String,

                                                              body : Map<String,Any?>,
                                                              cacheable :Boolean,
                                                              typeRef: TypeReference<T>)     {
    // Nothing is caught here, so request or parse failures propagate to the flow's collector. On
    // success, exactly one value is emitted.
    val resp =
            apiClient.request(method = "GET", url = path, params = body, allowCache = cacheable)
            emit(EventRepository.objectMapper().readValue(resp, typeRef))
}
