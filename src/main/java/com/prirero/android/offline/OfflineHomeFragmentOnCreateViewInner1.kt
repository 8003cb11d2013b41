/*
 * Builds the outer screen content for a Compose host. Unless Compose allows this group to be
 * skipped, it first installs a back handler tied to the fragment, then builds the next content
 * layer from the same captured values and renders it inside MaterialTheme. Only the fragment is
 * used here, for the back action; all captured values flow unchanged into
 * OfflineHomeFragmentOnCreateViewInner2.
 */
package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

import androidx.activity.compose.BackHandler
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.Composer
import o.call
import androidx.compose.ui.platform.ComposeView
import o.Translator
import o.OfflineHomeState

internal class OfflineHomeFragmentOnCreateViewInner1(
    private val fragment: OfflineHomeFragment,
    private val highlighted: Boolean,
    private val view: Translator,
    private val contentColor: Long,
    private val backgroundColor: Long,
    private val source: OfflineHomeState,
    private val offset: Long,
    private val lineHeight: Long,
    private val state: ComposeView
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * Both arguments arrive untyped. The first must be a Composer and the second a Number,
     * or the casts throw ClassCastException.
     */
    override operator fun invoke(o: Any?, o2: Any?) {
        val composer = o as Composer
        // Skip recomposition when nothing changed
        if (((o2 as Number).toInt() and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:105)",
                    ""
                )
            }
            // BackHandler is enabled by default, so while this group stays composed, a system back
            // press runs this action instead of the default back behaviour.
            composer.call { BackHandler(
                onBack = OfflineHomeFragmentOnCreateViewAction(fragment),
            ) }
            // The key must stay fixed and distinct from the other keys here so the composer can
            // find and reuse the remembered lambda on recomposition.
            @Suppress("UNCHECKED_CAST")
            val content = composableLambda(
                    composer,
                    470225095,
                    true,
                    OfflineHomeFragmentOnCreateViewInner2(
                        highlighted,
                        view,
                        contentColor,
                        backgroundColor,
                        source,
                        offset,
                        lineHeight,
                        fragment,
                        state
                    )
                ) as @Composable () -> Unit
            composer.call { MaterialTheme(
                content = content,
            ) }
        } else {
            // Keeps the output composed last time for this whole group, including the back handler
            // and the theme.
            composer.skipToGroupEnd()
        }
    }
}
