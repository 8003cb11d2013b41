/*
 * Passes each non-null CachedResponse's responseJson to the wrapped String collector; a null
 * response or null text emits nothing.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class BodyStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {

        value?.responseJson?.let {

            collector.emit(it)

        }

    }

}
