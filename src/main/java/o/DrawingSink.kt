/*
 * Declares a drawing target for clearing, flushing, scaling, translating, matrix transforms, save
 * and restore, clipping, and draw calls for points, shapes, rectangles, circles, ovals, lines and
 * colors, many of them carrying a CanvasState.
 */
package o

interface DrawingSink {
    fun clear()
    fun moveTo(x: Float, y: Float)
    fun drawPoint(position: Long, size: Float, state: CanvasState)
    fun drawBounds(bounds: RectBounds, state: CanvasState)
    fun drawColor(color: ColorHolder, a: Long, b: Long, c: Long, d: Long, state: CanvasState)
    fun flush()
    fun scale(sx: Float)
    fun translate(dx: Float, dy: Float)
    fun drawShapeWith(shape: ShapeNode, state: CanvasState)
    fun save()
    /**
     * Unlike drawShapeWith, this takes an integer flags value instead of a CanvasState.
     */
    fun drawShape(shape: ShapeNode, flags: Int)
    fun drawRoundRect(
        l: Float,
        t: Float,
        r: Float,
        b: Float,
        rx: Float,
        ry: Float,
        state: CanvasState
    )

    fun drawCircle(centerX: Long, centerY: Long, state: CanvasState)
    fun clipRect(bounds: RectBounds, mode: Int)
    fun restore()
    /**
     * The end coordinates come before the start coordinates in this parameter list.
     */
    fun drawOval(
        l: Float,
        t: Float,
        endX: Float,
        endY: Float,
        startX: Float,
        startY: Float,
        clockwise: Boolean,
        state: CanvasState
    )

    fun drawLine(startX: Float, startY: Float, endX: Float, endY: Float, state: CanvasState)
    /**
     * The color is passed directly as an Int, and no CanvasState is supplied.
     */
    fun drawRectColor(left: Float, top: Float, right: Float, bottom: Float, color: Int)
    fun clipBounds(bounds: RectBounds, state: CanvasState)
    fun fillColor(color: ColorHolder, value: Long, state: CanvasState)
    fun transform(matrix: FloatArray)
}
