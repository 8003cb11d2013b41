package shared

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.drawable.Drawable

/**
 * Draws a filled corner triangle with a two-stroke checkmark, all sized from the canvas on each
 * draw.
 */
open class CheckmarkCornerDrawable() : Drawable() {

    // Constructor to initialize the fill color and stroke color with default or provided values.
    constructor(fillColor: Int?, strokeColor: Int?) : this() {
        // Property defaults are already set when this body runs; a null argument keeps the
        // default.
        if (fillColor != null) this.fillColor = fillColor
        if (strokeColor != null) this.strokeColor = strokeColor
    }

    // Method to set the drawable bounds, draw the corner triangle and the checkmark inside it.
    override fun draw(canvas: Canvas) {
        // Set the bounds of the drawable based on the canvas size.
        setBounds(0, 0, canvas.width, canvas.height)

        // Define the triangle points based on the canvas size.
        val trianglePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = fillColor // Use the specified fill color
        }
        val trianglePath = Path().apply {
            val bounds = this@CheckmarkCornerDrawable.bounds
            val right = bounds.right
            val left = bounds.left
            val top = bounds.top
            val bottom = bounds.bottom
            val triangleLeftPoint = Point(0, 0)
            val triangleTopPoint = Point(right - left, 0)
            // The third point is the bottom-right corner; 100x100 gives (0,0), (100,0),
            // (100,100).
            val triangleHypotenusePoint = Point(right - left, bottom - top)
            moveTo(triangleLeftPoint.x.toFloat(), triangleLeftPoint.y.toFloat())
            lineTo(triangleTopPoint.x.toFloat(), triangleTopPoint.y.toFloat())
            lineTo(triangleHypotenusePoint.x.toFloat(), triangleHypotenusePoint.y.toFloat())
        }

        // Draw the triangle
        canvas.drawPath(trianglePath, trianglePaint)

        // Draw the checkmark inside the triangle
        val checkmarkPaint = Paint().apply {
            color = strokeColor // Use the specified stroke color
            isAntiAlias = true
            // Integer division of the right edge; a 100 px wide canvas gives a 10 px stroke.
            strokeWidth = (bounds.right / 10).toFloat()
            style = Paint.Style.STROKE
        }

        val centerX = bounds.centerX()
        val centerY = bounds.centerY()

        // On 100x100: center (50,50), start (70,45), topLeft (54,29) since 100/6 is 16, topRight
        // (95,20).
        val startPoint = Point(centerX + (bounds.right / 5), centerY - (bounds.bottom / 20))
        val topLeftPoint =
            Point(
                startPoint.x - (bounds.right / 6),
                startPoint.y - (bounds.bottom / 6)
            )
        val topRightPoint =
            Point(
                startPoint.x + (bounds.right / 4),
                startPoint.y - (bounds.bottom / 4)
            )

        // Draw the short and the long stroke of the checkmark
        canvas.drawLine(
            startPoint.x.toFloat(),
            startPoint.y.toFloat(),
            topLeftPoint.x.toFloat(),
            topLeftPoint.y.toFloat(),
            checkmarkPaint
        )
        // The long stroke starts bounds.right/20 left of startPoint, at (65,45) on 100x100.
        canvas.drawLine(
            (startPoint.x - bounds.right / 20).toFloat(),
            startPoint.y.toFloat(),
            topRightPoint.x.toFloat(),
            topRightPoint.y.toFloat(),
            checkmarkPaint
        )
    }

    // Default fill color.
    private var fillColor = Color.parseColor("#fb4f15")

    // Default stroke color.
    private var strokeColor = Color.WHITE

    // Alpha and color filter are not supported.
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * 0 is PixelFormat.UNKNOWN.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = 0
}
