package o

import app.FeatureSettings
import app.ManifestFeatureSettings
import common.DataChecker

/**
 * The current event's settings (home of ConfigurationManager in o/shared and ConfigManager): what its
 * manifest ([ManifestFeatureSettings]) switches on, under the names the callers use. Local app scripts
 * run when the manifest enables local navigation; they may not read the attendee keys the manifest's
 * "local-navigation" section lists under "blocked_keys".
 */
class ConfigurationManager(
    private val settings: FeatureSettings = ManifestFeatureSettings()
) : FeatureSettings by settings, DataChecker {

    @Volatile
    private var blockedKeys: Set<String> = emptySet()

    /** Takes the event's person dynamic extensions and its config (the "app" and "manifest" sections). */
    /** [update] under the name the event bootstrap (o.BootstrapSessionJob) calls it. */
    fun load(dynamicExtensions: Map<String, Any?>?, config: Map<String, Any?>?) = update(dynamicExtensions, config)

    fun update(dynamicExtensions: Map<String, Any?>?, config: Map<String, Any?>?) {
        settings.updateSettings(dynamicExtensions, config)
        val localNavigation = (config?.get("manifest") as? Map<*, *>)?.get("local-navigation") as? Map<*, *>
        blockedKeys = (localNavigation?.get("blocked_keys") as? List<*>).orEmpty().filterIsInstance<String>().toSet()
    }

    fun isEnabled(): Boolean = isLocalNavigationEnabled()

    fun isLocalExecutionEnabled(): Boolean = isLocalNavigationEnabled()

    override fun isBlockedKey(key: String): Boolean = key in blockedKeys

    fun preloadDelay(): Long = getLoadDelayMillis()

    fun preloadDelayMillis(): Long = getLoadDelayMillis()

    /** Seconds after which the event counts as stale and is fetched again. */
    fun refreshIntervalSeconds(): Long = getRefreshThrottle().toLong()

    fun refreshDelayMillis(): Long = refreshIntervalSeconds() * 1000
}

typealias ConfigManager = ConfigurationManager
