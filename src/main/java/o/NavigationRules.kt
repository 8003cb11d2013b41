/*
 * Defines a coroutine fetch of a keyed value map, plus predicates deciding which menu rows and
 * bottom-bar items are accepted.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

interface NavigationRules {
    suspend fun fetch(key: String): Map<String, Any?>
    fun acceptsRow(row: ItemRow): Boolean
    fun acceptsNavItem(item: BottomNavItem): Boolean
}
