package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on values only while the session's PrireRoEvent is set.
 */
class NonNullPrireRoEventCollector<T>(
    private val collector: FlowCollector<T>,
    private val session: SpotManMenuViewModel
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // Checked for each value, so values pass again once the event is set.
    if (session.eventRepository.event != null) {
      collector.emit(value)
    }
  }
}
