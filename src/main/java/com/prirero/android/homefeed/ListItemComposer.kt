/*
 * Builds the per-item lambda for a lazy list: it merges the change bits Compose passes with checks
 * on scope and index, skips the item when both are unchanged and the composer is skipping, and
 * otherwise casts the item at index to HomeFeedState and composes it through the fragment, with
 * trace events around it while tracing is on.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import common.HomeFeedState
import o.call

/** Renders the feed item at the given index of the lazy list. */
fun feedItemContent(
    items: List<*>,
    fragment: HomeFeedComposeFragment,
    layoutState: State<String?>
): (LazyItemScope, Int, Composer, Int) -> Unit = { scope, index, composer, changed ->
    val dirty: Int
    if ((changed and 0xe) == 0) {
        // When the caller left the scope bits unset, they are filled in here: 4 if the scope
        // changed, 2 if not.
        dirty = (if (composer.changed(scope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (((if ((changed and 0x70) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x2db) == 146
        && composer.skipping
    ) {
        // Skipping needs the masked bits to equal 146, which includes 2 for an unchanged scope and
        // 16 for an unchanged index.
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321, dirty, -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
            )
        }
        // The cast throws if an item is not a HomeFeedState.
        val views = items[index] as HomeFeedState
        composer.call {
            fragment.toComposable(
                views,
                HomeFeedComposeFragment.`HomeFeedContent$lambda_7$lambda_6`(layoutState)
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
