package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.TrackNavigationTask
import o.ServiceLocator

/**
 * Click action for a TabBarItemRow: asks the bottom bar for the tab of the row's title (which runs
 * that tab's actions) instead of sending targets.
 */
internal class OfflineHomeOpenRowAction(
    private val row: Row,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val row = row
        val tracker = ServiceLocator.devLogger()
        // Any Row that is not a TabBarItemRow throws ClassCastException here.
        val title = (row as TabBarItemRow).getTitle()
        // Tracking runs in the tracker's scope, so the click returns at once.
        tracker.scope.launch(
            block = TrackNavigationTask(tracker, true, title, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
