/*
 * Maps a flow of nullable cached responses to their bodies by routing each collect through
 * StringExtractingCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(
    private val source: Flow<CachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = source.collect(
        StringExtractingCollector(collector)
    )
}
