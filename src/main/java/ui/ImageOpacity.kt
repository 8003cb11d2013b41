package ui

import androidx.core.graphics.ColorUtils
import coil.transform.PixelOpacity

/** The colour [fraction] of the way from [from] to [to] (written from ui.ToggleSwitchView). */
fun blend(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)

/** Where a decoded image's opacity comes from (written from ui.ToggleSwitchView.OpacityPostProcessor). */
object ImageOpacity {
    fun interface Provider {
        fun opacity(): PixelOpacity
    }
}
