/*
 * Lays out the offline home screen's frame. It picks a background colour from highlighted, builds
 * a top bar from the title lambda and a body from OfflineHomeFragmentOnCreateViewInner4, and
 * places both in a Material Scaffold. When Compose allows skipping, it returns right after
 * skipToGroupEnd, so no colour is chosen and no Scaffold is emitted.
 */
package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import o.ColorFactory
import o.call
import androidx.compose.ui.platform.ComposeView
import o.Translator
import o.OfflineHomeState

/**
 * contentColor and backgroundColor reach only the title lambda, while source, offset, lineHeight,
 * fragment and state reach only the body. highlighted and view feed both, and highlighted also
 * picks the Scaffold background.
 */
internal class OfflineHomeFragmentOnCreateViewInner2(
    private val highlighted: Boolean,
    private val view: Translator,
    private val contentColor: Long,
    private val backgroundColor: Long,
    private val source: OfflineHomeState,
    private val offset: Long,
    private val lineHeight: Long,
    private val fragment: OfflineHomeFragment,
    private val state: ComposeView
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override operator fun invoke(o: Any?, o2: Any?) {
        val composer = o as Composer
        // Skip recomposition when nothing changed
        var color: Long = if (((o2 as Number).toInt() and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)",
                    ""
                )
            }
            // The ARGB value is packed into the upper 32 bits
            if (highlighted) {
                // Masking with 0xffffffff leaves both constants unchanged because each fits in 32
                // bits, so only the shift changes them.
                ColorFactory.color((0xffffffffUL and 4279769370UL) shl 32)
            } else {
                ColorFactory.color((0xffffffffUL and 4294111986UL) shl 32)
            }
        } else {
            composer.skipToGroupEnd()
            // The early return lets the if expression yield a Long only on the composing path, and
            // nothing below runs while skipping.
            return
        }
        // The chosen color fills the background slot of this call.
        // OfflineHomeFragmentOnCreateViewInner4 takes source before highlighted, unlike this
        // class's constructor, so match its signature when editing.
        // The top bar: OfflineHomeTitleLambda (the translated title on the two colours).
        @Suppress("UNCHECKED_CAST")
        val topBar = composableLambda(
                composer,
                138029218,
                true,
                OfflineHomeTitleLambda(view, contentColor, backgroundColor)
            ) as @Composable () -> Unit
        val content = composableLambda(composer, 1227661257, true, OfflineHomeFragmentOnCreateViewInner4(source,
                highlighted, view, offset, lineHeight, fragment, state))
        // The Scaffold passes its inner padding to the body lambda as the first argument, together
        // with the current composer and 0 as the changed flags.
        composer.call { Scaffold(
            topBar = topBar,
            backgroundColor = Color(color.toULong()),
        ) { padding -> content.invoke(padding, currentComposer, 0) } }
    }
}
