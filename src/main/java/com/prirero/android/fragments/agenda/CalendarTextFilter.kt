/*
 * Passes on only the JSON text of cached responses, skipping a null response or one whose text is
 * null.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

private class CalendarTextFilter(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        val responseText = value?.responseJson ?: return
        collector.emit(responseText)
    }
}
