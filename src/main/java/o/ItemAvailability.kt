package o

import com.prirero.android.bottombar.data.BottomNavItem
import shared.NavDocStore

/**
 * Whether a bottom-bar item can be shown without the network (BottomNavigationViewModel: tab enabled while the
 * connection is down, item kept for the offline home): every nav doc its actions open (params `_id`) is stored
 * on the device.
 */
class ItemAvailability(private val store: NavDocStore = NavDocStore.instance) {
    fun isAvailable(item: BottomNavItem): Boolean = item.actions.all { action ->
        val id = (action["params"] as? Map<*, *>)?.get("_id")?.toString() ?: return@all true
        store.navDoc(id) != null
    }
}
