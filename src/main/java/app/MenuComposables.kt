package app

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.prirero.android.helpers.Themer

object MenuComposables {
    /**
     * Example: opaque black 0xFF000000 is a negative Int that sign-extends, but shl 32 drops those
     * bits, giving 0xFF00000000000000.
     */
    val content: @Composable BoxScope.(Dp) -> Unit = { size ->
        val color: Int = Themer.color()

        // The theme color is an ARGB int, stored in the upper 32 bits
        ColoredElement(size, color = Color(color.toULong() shl 32))
    }
}
