package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops null responses and responses without content, so only strings are emitted.
 */
class StringExtractingFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(StringExtractingCollector(collector))
  }
}
