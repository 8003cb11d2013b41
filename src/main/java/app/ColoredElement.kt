package app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A square swatch of one colour (written from app.MenuComposables). */
@Composable
fun ColoredElement(size: Dp, color: Color) {
    Box(Modifier.size(size).background(color))
}
