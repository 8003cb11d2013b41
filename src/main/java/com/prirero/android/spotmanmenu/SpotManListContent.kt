/*
 * Builds the menu's lazy-list body from a fixed list of rows, with one item per row keyed by the
 * row's id. Each row type picks a BoundSqlQuery composable. Item and profile rows broadcast each
 * target they return as a local intent. Sync rows ask the fragment's viewModel to sync, and
 * tab-bar rows draw nothing. Offline state can disable item rows, and the profile flag goes to
 * profile rows.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.BoundSqlQuery
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class SpotManListContent(
    private val rows: List<Row>,
    private val isOnline: Boolean,
    private val isProfileEnabled: Boolean,
    private val fragment: SpotManMenuComposeFragment
): (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope): Unit = scope.run {
        // Row ids serve as item keys, so they must be unique within rows, or Compose throws on
        // duplicates. A row counts as last when it ends the list or the next row is a SyncRow. For
        // example, with rows [Item, Item, Sync], indices 1 and 2 are last. Item rows are disabled
        // only when offline and not availableOffline.
        items(
            count = rows.size,
            key = { rows[it].id },
            contentType = { null },
            itemContent = {
                val row = rows[it]
                val isLast = it == rows.lastIndex || rows[it + 1] is SyncRow
                val context = LocalContext.current

                when (row) {

                    is HeaderRow -> BoundSqlQuery.SpotManHeaderRow(row)

                    is ItemRow -> BoundSqlQuery.SpotManItemRow(
                        row,
                        isLast,
                        disabled = !isOnline && !row.availableOffline,
                        onClick = {
                            row.getTarget()?.forEach {
                                // One local broadcast is sent per target, and a null target list
                                // sends nothing.
                                val intent =
                                    Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", it)
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        }
                    )

                    is ProfileRow -> BoundSqlQuery.SpotManProfileRow(
                        row,
                        isProfileEnabled,
                        onClick = {
                            row.getTarget()?.forEach {
                                val intent =
                                    Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", it)
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        },
                        ProfileRowAction(fragment))

                    is SyncRow -> BoundSqlQuery.RemoteActionRow(row, isLast,
                        onClick = { fragment.viewModel.requestSync() }
                    )

                    is TabBarItemRow -> {
                        // No-op
                    }

                }
            }
        )
    }

}
