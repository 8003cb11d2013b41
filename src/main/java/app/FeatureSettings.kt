/*
 * An interface with one setter, updateSettings, which takes a person's dynamic extensions and a
 * manifest. Its queries return feature switches, a refresh throttle and a load delay in
 * milliseconds.
 */
package app

/** The features an event's manifest switches on (implemented by [ManifestFeatureSettings]). */
interface FeatureSettings {
    fun hasDynamicExtension(personType: String): Boolean
    fun updateSettings(personDynamicExtensions: Map<String, Any?>?, manifest: Map<String, Any?>?)
    fun isLocalNavigationEnabled(): Boolean
    fun getRefreshThrottle(): Int
    fun getLoadDelayMillis(): Long
    fun isFeedEnabled(): Boolean
    fun isOfflineModeEnabled(): Boolean
    fun usesLegacyNotifications(): Boolean
    fun usesLegacyFrontloader(): Boolean
}
