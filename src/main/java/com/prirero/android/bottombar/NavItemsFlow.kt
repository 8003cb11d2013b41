/*
 * Wraps an item-list flow so every collection passes each list through NavItemsCollector, updating
 * the given view model before downstream sees the result.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NavItemsFlow(
  private val flow: Flow<List<BottomNavItem>>,
  private val model: BottomNavigationViewModel
) : Flow<List<BottomNavItem>> {
  override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
    flow.collect(NavItemsCollector(collector, model))
  }
}
