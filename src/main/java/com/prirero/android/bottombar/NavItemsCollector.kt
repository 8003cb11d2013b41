/*
 * For each item list, calls unregisterItems and then setItems on the view model, and emits what
 * setItems returns rather than the incoming list.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector

class NavItemsCollector(
  private val collector: FlowCollector<List<BottomNavItem>>,
  private val model: BottomNavigationViewModel
) : FlowCollector<List<BottomNavItem>> {
  override suspend fun emit(value: List<BottomNavItem>) {
    model.unregisterItems()
    val item = model.setItems(value)
    collector.emit(item)
  }
}
