/*
 * Adapts a string flow into a flow of parsed values by wrapping each downstream collector in a
 * parsing collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueFlow<T>(
    private val source: Flow<String>,
    private val reference: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ReadValueCollector(collector, reference))
    }
}
