package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

import o.BrandingOptions
import o.LazyItemScopeState
import common.ComposeLambdas
import o.ColorFactory
import common.ComposeSavedState
import common.SwipeableStateAnchors
import common.ContentView
import common.ContentSource

internal class OfflineHomeFragmentOnCreateViewInner2(
    private val highlighted: Boolean,
    private val view: ContentView,
    private val contentColor: Long,
    private val backgroundColor: Long,
    private val source: ContentSource,
    private val offset: Long,
    private val lineHeight: Long,
    private val fragment: OfflineHomeFragment,
    private val state: SwipeableStateAnchors
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override operator fun invoke(o: Any?, o2: Any?) {
        val composer = o as BrandingOptions
        // Skip recomposition when nothing changed
        var color: Long = if (((o2 as Number).toInt() and 11) != 2 || !composer.getSkipping()) {
            val tracer = LazyItemScopeState.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)",
                    ""
                )
            }
            // The ARGB value is packed into the upper 32 bits
            if (highlighted) {
                // Masking keeps only the low 32 bits before the shift. For example, 0x1 becomes
                // 0x1_0000_0000.
                ColorFactory.color((0xffffffffUL and 4279769370UL) shl 32)
            } else {
                ColorFactory.color((0xffffffffUL and 4294111986UL) shl 32)
            }
        } else {
            composer.skipToGroupEnd()
            return
        }
        // The chosen color fills the color slot of this call.
        // OfflineHomeFragmentOnCreateViewInner4 takes source before highlighted, unlike this
        // class's constructor, so match its signature when editing.
        ComposeSavedState.layout(
            null, null,
            ComposeLambdas.remember(
                composer,
                138029218,
                OfflineHomeFragmentOnCreateViewInner3(view, contentColor, backgroundColor)
            ) as Function2<Any?, Any?, Unit>,
            null,
            null, null, 0, false,
            null, false, null,
            0.0f, 0L, 0L,
            0L, color,
            0L, ComposeLambdas.remember(composer, 1227661257, OfflineHomeFragmentOnCreateViewInner4(source,
                highlighted, view, offset, lineHeight, fragment, state)) as Function3<*, *, *>,
            composer, 384, 12582912, 98299
        )
    }
}
