/*
 * Forwards the responseJson text of each cached response downstream, skipping null responses and
 * responses without JSON.
 */
package com.prirero.android.fragments.agenda

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class WriteExtractor(private val collector: FlowCollector<String>) :
    FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        val w = value?.responseJson
        if (w != null) {
            collector.emit(w)
        }
    }
}
