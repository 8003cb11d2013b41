package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that drops the values of the given flow while the session's PrireRoEvent isn't set.
 */
class NonNullPrireRoEventFlow(private val flow: Flow<Boolean>, private val session: SpotManMenuViewModel) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Upstream is still collected while no event is set; its values are only dropped.
    flow.collect(NonNullPrireRoEventCollector(collector, session))
  }
}
