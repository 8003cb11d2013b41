package com.prirero.android.bottombar

import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

internal suspend fun BottomNavigationViewModel.updateMenuItemsForOfflineBody(items: List<TabBarItemRow>) {
    val event = eventMapper.event

    // Each row is stored in the event as a plain map
    val itemsForOffline = items.map { item ->
        with(ObjectMapperFactory.getMapper().convertValue(item, OfflineTabItemTypeReference())) {
            this
        }
    }
    // Stored under "items" and then persisted, so the offline menu only changes once saveEvent
    // runs.
    event.bottomBarItems = mapOf("items" to itemsForOffline)
    eventMapper.saveEvent(event)
}
