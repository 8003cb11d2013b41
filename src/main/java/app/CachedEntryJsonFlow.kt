package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a Flow of cached entries to a Flow<String> of their JSON strings,
 * filtering out null ones.
 */
internal class CachedEntryJsonFlow(
    private val source: Flow<Any?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the collector anew and restarts collection of the source.
        source.collect(CachedEntryJsonCollector(collector))
    }
}
