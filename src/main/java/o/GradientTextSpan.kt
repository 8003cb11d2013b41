/*
 * A text span that, on each draw-state update, sets the paint's shader from a brush sized to the
 * current dragState and applies a fixed alpha.
 */
package o

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

class GradientTextSpan(
    private val shaderProvider: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Stays null until set from outside, and while it is null the paint keeps its existing shader.
     */
    var dragState: Size? = null

    override fun updateDrawState(tp: TextPaint?) {
        tp?.run {
            // The shader is only applied once the drag state is known.
            if (dragState != null) {
                shader = shaderProvider.createShader(dragState!!)
            }
            // Runs whether or not a shader was set.
            PaintAlpha.applyAlpha(this, this@GradientTextSpan.alpha)
        }
    }
}
