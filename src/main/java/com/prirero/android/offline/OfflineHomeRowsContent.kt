package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import o.ComposeHostView
import o.ContentLambda
import o.ContentLambdaHolder
import o.LayoutRegistry
import o.LazyItemsScope
import o.OfflineHomeState

/**
 * Fills a lazy list with one item per row in source; openRow is handed down to the row click
 * actions.
 */
internal class OfflineHomeRowsContent(
    private val source: OfflineHomeState,
    private val openRow: ComposeHostView,
) : Lambda<Unit>(1), Function1<LazyItemsScope, Unit> {

    override fun invoke(p1: LazyItemsScope) {
        val source = source
        val openRow = openRow
        @Suppress("NAME_SHADOWING")
        val p1 = p1
        val items = LayoutRegistry.derive(OfflineHomeRowsProvider(source))
        // rows is read once here; the item count and the per-index lookups both use this list, so
        // an index never exceeds it.
        val rows = items.currentValue() as List<*>
        p1.items(
            rows.size,
            null,
            OfflineHomeRowIndexMapper(rows),
            ContentLambdaHolder(
                -1091073711,
                true
            ).apply {
                // Each call gives the holder new row content, bound to the current rows and items.
                update(OfflineHomeRowItemContent(rows, items, openRow))
            } as ContentLambda as Function4<*, *, *, *, *>,
        )
    }
}
