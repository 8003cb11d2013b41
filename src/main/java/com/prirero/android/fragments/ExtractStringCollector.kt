/*
 * Forwards the responseJson of each non-null CachedResponse to the wrapped collector; null
 * responses or null text are dropped.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ExtractStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {

        value?.responseJson?.let {

            collector.emit(it)

        }

    }

}
