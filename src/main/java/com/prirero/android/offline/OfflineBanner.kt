/*
 * Draws a full-width 28 dp bar whose colour, label and icon follow the connectivity monitor's
 * state. Network state and sync status arrive as Compose state, so the row recomposes whenever
 * either flow emits. A tap starts a sync when online, or asks the monitor to check the server when
 * offline. A refresh icon, shown only offline, spins while the sync status is Syncing.
 */
package com.prirero.android.offline

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ConnectionState
import kotlinx.coroutines.launch
import o.AppServices
import o.LocalTranslator
import shared.SyncStatus

/**
 * Banner with the online/offline state; tapping it starts a sync when online, otherwise checks the connection
 * to the event node again. (Was in compiled form in o/RecordingEncoder.kt's companion.)
 */
@Composable
fun OfflineBanner() {
    val connectivity = AppServices.connectivityMonitor()
    // Starts as Unknown, which counts as offline until the monitor's first emission, so the banner
    // first draws in its offline form.
    val networkState = connectivity.observeState().collectAsState(ConnectionState.Unknown)
    // Recomputes only when the state's value changes, and any state other than Connected, Unknown
    // included, counts as offline.
    val isOnline by remember(networkState) { derivedStateOf { networkState.value == ConnectionState.Connected } }
    val syncState = shared.SyncManager.status().collectAsState()
    Row(
        modifier = Modifier
            .height(28.dp)
            .background(Color(if (isOnline) 0xFF2DD268 else 0xFF4B4C4E), RectangleShape)
            .fillMaxWidth()
            .clickable {
                if (isOnline) {
                    val syncManager = AppServices.syncManager()
                    // The sync runs in the application scope rather than the composition's, so it
                    // keeps going if the banner leaves the screen.
                    AppServices.applicationScope.launch { syncManager.sync() }
                } else {
                    connectivity.checkServer()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = LocalTranslator.current.translate(if (isOnline) "offline.header.online" else "offline.header.offline")
        Text(
            text,
            Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        val transition = rememberInfiniteTransition()
        // While not syncing, the target of 0 makes the animation run from 0 to 0, so the icon
        // stays still; while syncing it turns once per second, linearly and without end.
        val targetRotation = if (syncState.value == SyncStatus.Syncing) 360.0f else 0.0f
        val rotation by transition.animateFloat(0f, targetRotation, infiniteRepeatable(tween(1000, 0, LinearEasing)))
        if (!isOnline) {
            Icon(
                painterResource(com.acura.travelhq.R.drawable.ic_offline_refresh),
                null,
                Modifier.rotate(rotation),
                tint = Color.White,
            )
        }
    }
}
