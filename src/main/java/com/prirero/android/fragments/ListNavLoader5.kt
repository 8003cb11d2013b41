package com.prirero.android.fragments

import core.ApiClient
import core.ErrorReporter

internal suspend inline fun ListNavLoader5(apiClient : ApiClient,path : String,

                                     body : Map<String,Any?>,
                                     cacheable :Boolean)     {
        // The response is discarded. The request runs only for its effect, and exceptions are
        // reported rather than rethrown.
        try {
            apiClient.request(method = "GET", path = path, body = body, cacheable = cacheable)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
}
