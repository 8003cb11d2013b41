package com.prirero.android.bottombar

import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

internal suspend fun BottomNavigationViewModel.updateMenuItemsForOfflineBody(items: List<TabBarItemRow>) {
    val event = repository.prireRoEvent

    // Each row is stored in the event as a plain map
    val itemsForOffline = items.map { item ->
        with(ObjectMapperFactory.getObjectMapper().convertValue(item, OfflineTabItemTypeReference())) {
            this
        }
    }
    // Stored under "items" and then persisted, so the offline menu only changes once persistMenu
    // runs.
    event.setBottomBarItems(mapOf("items" to itemsForOffline))
    repository.persistMenu(event)
}
