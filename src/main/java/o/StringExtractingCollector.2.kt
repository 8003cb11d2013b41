/*
 * Forwards the content of each non-null CachedResponse and skips any response whose content is
 * null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    (value as CachedResponse?)?.content?.let { collector.emit(it) }
  }
}
