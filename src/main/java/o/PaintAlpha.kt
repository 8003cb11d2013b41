package o

import android.text.TextPaint
import kotlin.math.roundToInt

/** Sets a text paint's alpha from a 0..1 fraction; NaN leaves it as it is (written from o.GradientTextSpan). */
object PaintAlpha {
    @JvmStatic
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
