/*
 * Parses a flow of JSON strings into bottom navigation item lists by passing each value through
 * ParsingCollector.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsingFlow(
    private val source: Flow<Any?>,
    private val type: TypeReference<List<BottomNavItem>>,
) : Flow<List<BottomNavItem>> {

    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
        // A value that is not a String fails ParsingCollector's cast and throws.
        val collector = ParsingCollector(collector, type)
        source.collect(collector)
    }
}
