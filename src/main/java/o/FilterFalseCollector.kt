package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the false values it receives; true values are dropped.
 */
class FilterFalseCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // The cast fails for non-Boolean values, so T must be Boolean.
    if (!(value as Boolean)) {
      collector.emit(value)
    }
  }
}
