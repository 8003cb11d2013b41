/*
 * Draws a tick as one stroked path scaled to the drawable's bounds. Alpha and colour filter are
 * applied to its single paint. It reports a 48×48 intrinsic size and translucent opacity.
 */
package common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The check mark a session row shows when the user is registered to it: a green tick. */
class CheckMarkDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1F9449.toInt()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The stroke is an eighth of the bounds' width, e.g. 6 px at 48 px wide, with round caps
        // and join.
        paint.strokeWidth = b.width() / 8f
        // The points are fractions of the bounds, so the tick fits any size: from (15%, 55%) down
        // to (40%, 80%) and up to (85%, 25%).
        val path = Path().apply {
            moveTo(b.left + b.width() * 0.15f, b.top + b.height() * 0.55f)
            lineTo(b.left + b.width() * 0.4f, b.top + b.height() * 0.8f)
            lineTo(b.left + b.width() * 0.85f, b.top + b.height() * 0.25f)
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = 48

    override fun getIntrinsicHeight(): Int = 48
}
