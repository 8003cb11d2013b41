package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each upstream string with the given reference; a parse failure ends collection with that
 * exception.
 */
class JsonParsingFlow(
  private val flow: Flow<String>,
  private val reference: TypeReference<*>
) : Flow<Map<String, Any>> {
  // Parsed values are passed on unchecked, so a JSON "null" is emitted as null.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
    // The collector is widened so parsed values can be passed on without a check.
    flow.collect(JsonParsingCollector(collector as FlowCollector<Any?>, reference as TypeReference<Any?>))
  }
}
