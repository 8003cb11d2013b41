/*
 * Passes the JSON text of each cached response on to a wrapped collector.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCachedResponseCollector<out T> constructor(
    private val collector: FlowCollector<T>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // A null response or null JSON emits nothing.
        value?.responseJson?.let { collector.emit(it as T) }
    }
}
