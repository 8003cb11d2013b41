/*
 * Decides whether a menu row or bottom-bar item can still be used offline, and fetches a JSON-like
 * map from a URL. Each row target or item action is parsed into a function call, and its
 * parameters are checked against the features held in OfflineFeatureRegistry. Both checks return
 * false straight away while the config manager reports offline mode disabled. fetchMap yields the
 * response body only on a successful response; a failed response or any thrown error gives null.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

class OfflineActionChecker(
    private val configManager: ConfigManager = ServiceLocator.configManager,
    private val endpoints: ApiService = ServiceLocator.endpointsApi,
) : OfflineChecker {

    override suspend fun fetchMap(url: String): Map<String, Any?>? =
        runCatching {
            val response = endpoints.request(url)
            if (response.isSuccessful) response.body() else null
        }.getOrNull()

    override fun isOfflineRow(row: ItemRow): Boolean {
        if (!configManager.isOfflineModeEnabled()) return false
        // A row with no target gives false; otherwise any one matching target is enough.
        return row.getTarget()?.map { FunctionParser.fromUri(it).build() }
            ?.any {
                // Ids are looked for both in the top-level parameters and in a nested "params"
                // map. Rows match the action name "runscript" case-sensitively.
                hasOfflineId(it.parameters) || hasOfflineId(it.parameters?.get("params") as? Map<String, Any?>) ||
                        isOfflineRpcScript(it.uri.action, it.parameters?.get("path") as? String, ignoreCase = false)
            } ?: false
    }

    override fun isOfflineItem(item: BottomNavItem): Boolean {
        if (!configManager.isOfflineModeEnabled()) return false
        // An item with an empty action list gives false.
        return item.actions.map { FunctionParser.fromAction(it).build() }
            .any {
                // Unlike rows, items match "runscript" ignoring case, so "RunScript" also
                // qualifies.
                hasOfflineId(it.parameters) || hasOfflineId(it.parameters?.get("params") as? Map<String, Any?>) ||
                        isOfflineRpcScript(it.uri.action, it.parameters?.get("path") as? String, ignoreCase = true)
            }
    }

    // Only runscript actions whose path maps to a known nav_id can work offline; the registry
    // entry for that nav_id decides through its `offline_enabled` flag.
    private fun isOfflineRpcScript(uri: String?, path: String?, ignoreCase: Boolean): Boolean {
        // A null uri never equals "runscript", so it returns false here.
        if (!uri.equals("runscript", ignoreCase = ignoreCase)) return false
        // Only two script paths are mapped: "actions/scan-bcx" resolves to "nav_bcx_scan", and any
        // other path returns false.
        val navId = when (path) {
            "actions/open-agenda" -> "nav_agenda"
            "actions/scan-bcx" -> "nav_bcx_scan"
            else -> null
        } ?: return false
        val metadata = OfflineFeatureRegistry.getInstance().getFeatures()[navId]
        // Comparing with true means a missing entry, a missing flag or a non-boolean flag all
        // count as not offline.
        return metadata?.get("offline_enabled") == true
    }

    private fun hasOfflineId(params: Map<String, Any?>?): Boolean {
        //params can be null if there is a key "params" but no params object
        if (params == null) return false
        val map = OfflineFeatureRegistry.getInstance().getFeatures()
        // The id, _id, nav_id and fp_ext_id keys are tried in order. A value that is absent or not
        // a String never matches a registry entry.
        return isOfflineEnabled(map, params["id"] as? String ?: "") ||
                isOfflineEnabled(map, params["_id"] as? String ?: "") ||
                isOfflineEnabled(map, params["nav_id"] as? String ?: "") ||
                isOfflineEnabled(map, params["fp_ext_id"] as? String ?: "")
    }

    private fun isOfflineEnabled(map: Map<String, Map<String, Any?>>, key: String): Boolean =
        map[key]?.get("offline_enabled") == true
}
