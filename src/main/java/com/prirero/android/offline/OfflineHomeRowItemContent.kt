/*
 * Draws one lazy-list row by index. ItemRow entries get an action that broadcasts their targets,
 * TabBarItemRow entries get an action that switches tab by title, and any other row draws nothing.
 * The last flag is true only for the final index of the current items.
 */
package com.prirero.android.offline

import androidx.compose.foundation.lazy.LazyItemScope
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import o.BoundSqlQuery.Companion.SpotManItemRow
import androidx.compose.runtime.Composer
import o.call

class OfflineHomeRowItemContent(
    private val rows: List<*>,
    private val items: State<*>,
    private val openRow: ComposeView,
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        composeMeasurer: LazyItemScope,
        composable: Int,
        composer: Composer,
        p4: Int,
    ) {
        val items = items
        val openRow = openRow
        var composable = ((composable))
        var composer = ((composer))
        @Suppress("NAME_SHADOWING")
        var p4 = p4
        // Fills in the scope's change bits only when the caller left them at zero: 0b0100 means
        // changed and 0b0010 means same. The index slot below follows the same pattern.
        if (p4 and 0b1110 == 0) {
            p4 = p4 or if (composer.changed(composeMeasurer)) 0b0100 else 0b0010
        }
        if (p4 and 0b1110000 == 0) {
            p4 = p4 or if (composer.changed(composable)) 0b100000 else 0b010000
        }
        // Skips only when every slot reads as unchanged and the force bit is clear. For example,
        // p4 = 0b10010010 with skipping true skips, while any changed bit composes again.
        if (p4 and 0b1011011011 == 0b10010010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val row = rows[composable] as Row
            // lastIndex comes from the State rather than the captured rows. With one row, index 0
            // counts as last. With an empty list lastIndex is -1, so no index matches.
            val lastIndex = (items.value as List<*>).lastIndex
            val lastPosition = composable == lastIndex
            if (row is ItemRow) {
                // Each branch uses its own group key, so Compose does not reuse one kind's slots
                // for another when a row's type changes at the same index.
                composer.startReplaceableGroup(1718519656)
                composer.call { SpotManItemRow(
                    row,
                    lastPosition,
                    false,
                    OfflineHomeOpenTargetsAction(row, openRow) as () -> Unit,
                ) }
                composer.endReplaceableGroup()
            } else if (row is TabBarItemRow) {
                composer.startReplaceableGroup(1718520402)
                composer.call { SpotManItemRow(
                    row,
                    lastPosition,
                    false,
                    OfflineHomeOpenRowAction(row) as () -> Unit,
                ) }
                composer.endReplaceableGroup()
            } else {
                // Keeps an empty group for unknown rows, so the structure matches the other
                // branches.
                composer.startReplaceableGroup(1718521042)
                composer.endReplaceableGroup()
            }
        }
    }
}
