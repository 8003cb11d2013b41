/*
 * A flow collector that stores each emitted item list in the view model's menuItems, replacing the
 * previous list.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector

internal class SourceCollector(
    private val model: BottomNavigationViewModel
) : FlowCollector<List<BottomNavItem>> {
    override suspend fun emit(value: List<BottomNavItem>) {
        model.menuItems.value = value
    }
}
