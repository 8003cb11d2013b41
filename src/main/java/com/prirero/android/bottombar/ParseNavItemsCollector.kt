/*
 * Deserializes each JSON string emitted upstream into a BottomNavItem list with the shared object
 * mapper and the supplied type reference, then emits it; parse errors propagate uncaught.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class ParseNavItemsCollector(
  private val collector: FlowCollector<List<BottomNavItem>>,
  private val reference: TypeReference<List<BottomNavItem>>
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    val items: List<BottomNavItem> = EventRepository.objectMapper().readValue(value, reference)
    collector.emit(items)
  }
}
