package com.prirero.android.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.LocalTranslator
import o.OfflineHomeState

/**
 * The offline home: a top bar with the screen title, the event's offline banner, the offline notice
 * with its refresh button (a sync; the fragment goes home when it succeeds), then the menu items that
 * work offline.
 */
@Composable
internal fun OfflineHomeScreen(
    fragment: OfflineHomeFragment,
    isDarkMode: Boolean,
    viewStyle: ViewConfiguration,
    primaryColor: Color,
    onPrimaryColor: Color,
    state: OfflineHomeState,
    navigationBarColor: Color,
    themeColor: Color,
    composeView: ComposeView,
) {
    val translator = LocalTranslator.current
    val textColor = if (isDarkMode) Color.White else Color.Black
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(translator.translate("offline.home.screen_title")) },
                backgroundColor = navigationBarColor,
                contentColor = onPrimaryColor,
            )
        },
        backgroundColor = if (isDarkMode) Color.Black else Color.White,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (state.bannerUrl.isNotEmpty()) {
                AsyncImage(
                    model = state.bannerUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 160.dp),
                )
            }
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(translator.translate("offline.notification.title"), color = textColor, fontWeight = FontWeight.Bold)
                Text(translator.translate("offline.home.message"), color = textColor, modifier = Modifier.padding(vertical = 8.dp))
                Button(
                    onClick = { if (!state.refreshing) fragment.viewModel.refresh() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = onPrimaryColor),
                ) {
                    if (state.refreshing) {
                        CircularProgressIndicator(color = onPrimaryColor, strokeWidth = 2.dp, modifier = Modifier.size(16.dp))
                    } else {
                        Text(translator.translate("offline.notification.refresh"))
                    }
                }
            }
            LazyColumn(Modifier.fillMaxWidth().background(themeColor.copy(alpha = 0.05f))) {
                items(state.navigationElements) { row ->
                    OfflineHomeRow(row, textColor, composeView)
                    Divider()
                }
            }
        }
    }
}

/** One menu item: its title; a tap runs its targets. */
@Composable
private fun OfflineHomeRow(row: Row, textColor: Color, composeView: ComposeView) {
    val title = (row as? TabBarItemRow)?.getTitle() ?: row.id
    val open = { if (row is ItemRow) OfflineHomeOpenTargetsAction(row, composeView).invoke() }
    Text(
        text = title,
        color = textColor,
        modifier = Modifier.fillMaxWidth().clickable(onClick = open).padding(16.dp),
    )
}
