/*
 * Flow of parsed T values: collecting it collects the string source through a parsing
 * ReadValueCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueFlow<T : Any>(
    private val source: Flow<String>,
    private val reference: TypeReference<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ReadValueCollector(collector, reference))
    }
}
