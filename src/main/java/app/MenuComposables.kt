package app

import androidx.compose.foundation.layout.BoxScope as PendingAnimations
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as MediaQuerier
import androidx.compose.ui.unit.Dp as DpConverter
import com.prirero.android.helpers.Themer

object MenuComposables {
    /**
     * Example: opaque black 0xFF000000 is a negative Int that sign-extends, but shl 32 drops those
     * bits, giving 0xFF00000000000000.
     */
    val content: @Composable PendingAnimations.(DpConverter) -> Unit = { size ->
        val color: Int = Themer.color()

        // The theme color is an ARGB int, stored in the upper 32 bits
        ColoredElement(size, color = MediaQuerier(color.toULong() shl 32))
    }
}
