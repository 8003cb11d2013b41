/*
 * Turns each JSON string into a BottomNavItem list via the shared object mapper and the given type
 * reference, then emits it downstream; parse exceptions escape emit uncaught.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class InlinedParseNavItemsCollector(
  private val collector: FlowCollector<List<BottomNavItem>>,
  private val reference: TypeReference<List<BottomNavItem>>
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    val items: List<BottomNavItem> = EventRepository.objectMapper().readValue(value, reference)
    collector.emit(items)
  }
}
