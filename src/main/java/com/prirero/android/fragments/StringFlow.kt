/*
 * Turns a flow of nullable CachedResponse into their response text through BodyStringCollector,
 * skipping null responses and null text on each collect.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(

    private val source: Flow<CachedResponse?>

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        source.collect(
            BodyStringCollector(
                collector
            )
        )

    }

}
