/*
 * Holds seven values for the offline home content and passes them on unchanged when the Scaffold
 * invokes this lambda with its inner padding; it keeps no state of its own.
 */
package com.prirero.android.offline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import o.OfflineHomeState
import o.Translator
import o.call

/**
 * The offline home Scaffold's content (Inner2 hands it on): a column inside the Scaffold's padding
 * whose content is OfflineHomeFragmentOnCreateViewLambda (logo, status card, rows).
 */
internal class OfflineHomeFragmentOnCreateViewInner4(
    private val source: OfflineHomeState,
    private val highlighted: Boolean,
    private val view: Translator,
    private val offset: Long,
    private val lineHeight: Long,
    private val fragment: OfflineHomeFragment,
    private val state: ComposeView,
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * The Scaffold calls this with its content padding; the changed mask it receives is not passed
     * on.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        composer.call {
            // Applying the Scaffold's padding keeps the column's content inside the area the
            // Scaffold leaves free for it.
            Column(Modifier.padding(padding)) {
                // The column's scope and the current composer go along with a changed mask of 0,
                // which marks none of the lambda's parameters as known to be unchanged.
                OfflineHomeFragmentOnCreateViewLambda(source, highlighted, view, offset, lineHeight, fragment, state)
                    .invoke(this, currentComposer, 0)
            }
        }
    }
}
