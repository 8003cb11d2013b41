/*
 * Click action that sends each of a row's targets as a local broadcast with action
 * EXECUTE_PRIRERO_FUNCTION and the target in the "target" extra. It uses the ComposeView's
 * context, so the broadcast stays inside the app process.
 */
package com.prirero.android.offline

import android.content.Intent
import android.view.View
import com.prirero.android.spotmanmenu.rows.Row
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.compose.ui.platform.ComposeView

internal class OfflineHomeOpenTargetsAction(
    private val row: Row,
    private val view: ComposeView,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val row = row
        // A null target list sends nothing. Each entry in the list gets its own broadcast.
        row.getTarget()?.let { targets ->
            (view as View).let { view ->
                targets.forEach { target ->
                    LocalBroadcastManager.getInstance(view.context)
                        .sendBroadcast(
                            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                                putExtra("target", target)
                            }
                        )
                }
            }
        }
    }
}
