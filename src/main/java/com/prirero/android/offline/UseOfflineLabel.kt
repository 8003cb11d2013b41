/*
 * Composable content for a column slot that shows one line of text, looked up through the
 * translator under a fixed key and drawn in the supplied color.
 */
package com.prirero.android.offline

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.Translator

class UseOfflineLabel(
    private val strings: Translator,
    private val color: Color
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // No padding is applied here, unlike the label in RefreshIconContent.
        Text(
            text = strings.translate("offline.notification.use_offline"),
            color = color
        )
    }

}
