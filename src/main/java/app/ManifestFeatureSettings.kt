package app

import o.Version

/**
 * Holds settings captured by updateSettings; every query below reads only the stored maps and
 * list, so it returns its default until an update supplies data.
 */
class ManifestFeatureSettings : FeatureSettings {

    private var manifestConfig: Map<String, Any?> = emptyMap()
    private var appConfig: Map<String, Any?> = emptyMap()
    /**
     * All three start empty, so before the first update hasDynamicExtension is false and the
     * app-config getters fall back to their defaults.
     */
    private var dynamicExtensions: List<String> = emptyList()

    override fun hasDynamicExtension(personType: String): Boolean {
        return dynamicExtensions.contains(personType)
    }

    /**
     * Each part is replaced only when its key is present with the expected type, so an update
     * lacking a section keeps the earlier value, and any thrown exception is swallowed.
     */
    override fun updateSettings(personDynamicExtensions: Map<String, Any?>?, manifest: Map<String, Any?>?) {
        try {
            // The cast checks only that the value is a List, since element types are erased at
            // runtime.
            val dynamicExtensions = personDynamicExtensions?.get("personDynamicExtensions") as? List<String>
            if (dynamicExtensions != null) {
                this.dynamicExtensions = dynamicExtensions
            }

            manifest?.let { manifestFile ->
                val app = manifestFile["app"] as? Map<String, Any?>
                app?.let { appJson ->
                    appConfig = appJson.toMap()
                }

                val manifest = manifestFile["manifest"] as? Map<String, Any?>
                manifest?.let { manifestJson ->
                    manifestConfig = manifestJson.toMap()
                }
            }
        } catch (t: Throwable) {
            // Do nothing
        }
    }

    override fun isLocalNavigationEnabled(): Boolean {
        val localNavigationManifest = manifestConfig["local-navigation"] as? Map<*, *> ?: return false

        val enabledPlatforms = localNavigationManifest["enabled"] as? Map<*, *>
        val enabledAndroid = enabledPlatforms?.get("android") as? Boolean
        val enabled = enabledAndroid ?: false
        val localNavigationVersion = localNavigationManifest["version"] as? String

        // Both conditions must hold: the android flag must be true and the version at least 1.0.0.
        return enabled && Version.parse(localNavigationVersion).compareTo(Version(1, 0, 0)) >= 0
    }

    override fun getRefreshThrottle(): Int {
        val refreshThrottle = appConfig["refresh_throttle"] as? Int
        // Falls back to 10 when the key is absent or not an Int.
        return refreshThrottle ?: 10
    }

    override fun getLoadDelayMillis(): Long {
        // For example, load_delay 5 yields 5000, and a missing value yields 3000.
        val delay = appConfig["load_delay"] as? Int
        // configured in seconds, returned in milliseconds
        return (delay ?: 3) * 1000L
    }

    override fun isFeedEnabled(): Boolean {
        val feedManifest = manifestConfig["feed"] as? Map<*, *>
        val feedVersion = feedManifest?.get("version") as? String

        // Depends only on the version, with no per-platform flag: it must be at least 1.1.0.
        return Version.parse(feedVersion).compareTo(Version(1, 1, 0)) >= 0
    }

    override fun isOfflineModeEnabled(): Boolean {
        // Ignores any version and depends only on the android flag.
        val offlineModeManifest = manifestConfig["offline-mode"] as? Map<*, *> ?: return false

        val enabledPlatforms = offlineModeManifest["enabled"] as? Map<*, *>
        val enabledAndroid = enabledPlatforms?.get("android") as? Boolean

        return enabledAndroid ?: false
    }

    override fun usesLegacyNotifications(): Boolean {
        val notificationManifest = manifestConfig["notifications"] as? Map<*, *>
        val notificationVersion = notificationManifest?.get("version") as? String

        return Version.parse(notificationVersion).compareTo(Version(1, 1, 0)) < 0
    }

    override fun usesLegacyFrontloader(): Boolean {
        val frontloaderManifest = manifestConfig["native-frontloader"] as? Map<*, *>
        val frontloaderVersion = frontloaderManifest?.get("version") as? String

        // For example, version "1.19.3" counts as legacy, while "1.20.0" does not.
        return Version.parse(frontloaderVersion).compareTo(Version(1, 20, 0)) < 0
    }
}
