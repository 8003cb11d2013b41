/*
 * Passes on the JSON text of each cached response; a null response or null JSON emits nothing.
 */
package com.prirero.android.bottombar.data

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventIdCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
