/*
 * Turns a flow of nullable CachedResponse into a flow of their response text, dropping nulls
 * through ExtractStringCollector; each collect call collects the source anew.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExtractStringFlow(

    private val source: Flow<CachedResponse?>

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        source.collect(

            ExtractStringCollector(collector)

        )

    }

}
