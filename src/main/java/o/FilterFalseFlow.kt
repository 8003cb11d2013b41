package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that emits only the false values of the given flow.
 */
class FilterFalseFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each call collects the wrapped flow anew, filtering through FilterFalseCollector.
    flow.collect(FilterFalseCollector(collector))
  }
}
