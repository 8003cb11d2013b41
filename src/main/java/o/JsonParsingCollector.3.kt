/*
 * Wraps a collector so that each incoming String is parsed as JSON into the given type before it
 * is forwarded.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(
  private val collector: FlowCollector<Any?>,
  private val reference: TypeReference<*>
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    collector.emit(
      EventApiClient.objectMapper().readValue(
        value as String,
        reference
      )
    )
  }
}
