package o

import com.prirero.android.models.AppScriptInfo

/**
 * The card-block element base that the divider (o.RumFeature) and carousel (o.CombinedRumSessionListener)
 * elements name: a feed [BlockElement] with its id and action as properties, as [Element], over a card-block
 * [ComponentConfig]; [IconCompatParcelizer] reads the id.
 */
abstract class RumErrorSourceType(id: String, action: AppScriptInfo?, config: ComponentConfig) : BlockElement(id, action) {
    open val id: String = id
    open val action: AppScriptInfo? = action

    open fun IconCompatParcelizer(): String = id
}

/** A divider element's config (o.RumFeature). */
typealias `getAnrDetectorRunnable$dd_sdk_android_release` = DividerConfig

/** A carousel element's config (o.CombinedRumSessionListener). */
typealias `getAppContext$dd_sdk_android_release` = CarouselConfig

/** A carousel element's child cards (o.CombinedRumSessionListener's data). */
typealias `setTelemetrySamplingRate$dd_sdk_android_release` = BlockModel

/** The app script an element runs, as o.CombinedRumSessionListener names it (NAV's model). */
typealias AppScriptInfo = com.prirero.android.models.AppScriptInfo
