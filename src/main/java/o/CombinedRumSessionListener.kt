/*
 * Holds an id, an action, a config and a lazily evaluated sequence, and passes the first three to
 * the RumErrorSourceType constructor.
 */
package o

import kotlin.sequences.Sequence

internal data class CombinedRumSessionListener(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: `getAppContext$dd_sdk_android_release`,
    val data: Sequence<`setTelemetrySamplingRate$dd_sdk_android_release`>
) : RumErrorSourceType(id, action, config) {

    /**
     * Replaces the data class's generated toString with a fixed label followed by all four
     * properties.
     */
    override fun toString(): String =
        "CarouselElement(id=$id, action=$action, config=$config, data=$data)"
}
