package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow


/**
 * Tells which menu rows and bottom-bar items work offline (o.OfflineActionChecker), and fetches a JSON map from
 * the node.
 */
interface OfflineChecker {
    suspend fun fetchMap(url: String): Map<String, Any?>?

    fun isOfflineRow(row: ItemRow): Boolean

    fun isOfflineItem(item: BottomNavItem): Boolean
}
