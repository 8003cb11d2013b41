/*
 * Fills a LazyListScope with the navigation rows of an OfflineHomeState. The rows come from a
 * derivedStateOf over OfflineHomeRowsProvider. The list is read once to get the item count and the
 * index lookups. Each item is drawn by a restartable composable built from
 * OfflineHomeRowItemContent, with no key and a null content type.
 */
package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import o.OfflineHomeState

internal class OfflineHomeRowsContent(
    private val source: OfflineHomeState,
    private val openRow: ComposeView,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

    override fun invoke(p1: LazyListScope) {
        val source = source
        val openRow = openRow
        @Suppress("NAME_SHADOWING")
        val p1 = p1
        val items = derivedStateOf(OfflineHomeRowsProvider(source) as () -> Any?)
        // This snapshot fixes the item count for this call. The State itself is still passed to
        // the item content, which reads lastIndex from it.
        val rows = items.value as List<*>
        val content = composableLambdaInstance(
            -1091073711,
            true,
            OfflineHomeRowItemContent(rows, items, openRow)
        )
        p1.items(
            rows.size,
            null,
            OfflineHomeRowIndexMapper(rows) as (Int) -> Any?,
        ) { index -> content.invoke(this, index, currentComposer, 0) }
    }
}
