/*
 * Reduces cached responses to their JSON text: nonNullStrings wraps each downstream collector in
 * NonNullStringCollector, which forwards a string only when both the response and its responseJson
 * are non-null.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

private class NonNullStringCollector(private val downstream: FlowCollector<String>) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { downstream.emit(it) }
    }
}

/**
 * Emits the JSON of each document, skipping missing documents and documents without JSON.
 */
internal fun Flow<CachedResponse?>.nonNullStrings(): Flow<String> = object : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        this@nonNullStrings.collect(NonNullStringCollector(collector))
    }
}
