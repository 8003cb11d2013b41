/*
 * Adapts a stream of stored responses into their JSON strings by wrapping each downstream
 * collector, so rows without a body are skipped.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InternalLogMessageFlow internal constructor(
    private val source: Flow<CachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            InternalLogMessageCollector(
                collector = collector,
            ),
        )
    }
}
