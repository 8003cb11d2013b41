/*
 * Presents a flow of cached responses as a flow of their message strings.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DocumentContentFlow(
    private val source: Flow<CachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect re-collects the source through a fresh wrapping collector.
        source.collect(DocumentContentCollector(collector))
    }
}
