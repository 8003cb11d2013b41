package com.prirero.android.ui.livestream

import com.prirero.android.utils.RenderValues
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.sample

/**
 * Opens a PrireRo URL with default render values.
 */
internal object PrireRoUrlAction : (String) -> Unit {
    override fun invoke(url: String) {
        // Each call builds fresh default RenderValues; this object keeps no state between calls.
        `MediaBrowserCompat$CustomActionResultReceiver`.openPrireRoUrl(RenderValues(), sample.read, url)
    }
}
