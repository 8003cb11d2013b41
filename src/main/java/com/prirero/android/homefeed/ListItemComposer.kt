package com.prirero.android.homefeed

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import o.ComposerHandle
import o.ComposerTracing
import o.FirstLayoutWaiter
import o.RumActiveViews
import o.TraceHooks

/** Renders the feed item at the given index of the lazy list. */
fun feedItemContent(
    items: List<*>,
    fragment: HomeFeedComposeFragment,
    layoutState: FirstLayoutWaiter
): (PreferenceGroup.IconCompatParcelizer, Int, ComposerHandle, Int) -> Unit = { scope, index, composer, changed ->
    val dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.changed(scope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (((if ((changed and 0x70) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x2db) == 146
        && composer.isSkipping()
    ) {
        composer.skipToGroupEnd()
    } else {
        val tracer: TraceHooks.Tracer? = ComposerTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                ""
            )
        }
        val views = items[index] as RumActiveViews
        fragment.toComposable(
            views,
            HomeFeedComposeFragment.`_access$HomeFeedContent$lambda_7$lambda_6`(layoutState), composer,
            520
        )
    }
}
