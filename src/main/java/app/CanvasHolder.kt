/*
 * Holds one PlatformCanvas, created with the holder and exposed as a field, and nests a DrawCanvas
 * implementation that refuses drawing, transform and save/restore calls. Most of its overrides
 * throw directly. drawBounds passes its rectangle on to drawRect, so it fails the same way.
 * drawBoundsOn hands the work to DrawCanvasDefaults, so its outcome depends on what that helper
 * calls back on this object.
 */
package app

class CanvasHolder {
    @JvmField
    val canvas = PlatformCanvas()

    /**
     * Canvas on which every operation is unsupported and throws [UnsupportedOperationException].
     */
    class UnsupportedCanvas : DrawCanvas {

        override fun drawNode(node: CanvasPath, alpha: Int) {
            throw UnsupportedOperationException()
        }

        override fun drawRect(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            alpha: Int,
        ) {
            throw UnsupportedOperationException()
        }

        override fun drawBounds(
            bounds: CanvasRect,
            alpha: Int,
        ) {
            // The rectangle is split into its four edges and passed to drawRect, so this call
            // throws through drawRect rather than on its own; any change to drawRect changes this
            // method too.
            drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha)
        }

        override fun drawPoints(points: FloatArray) {
            throw UnsupportedOperationException()
        }

        override fun clear() {
            throw UnsupportedOperationException()
        }

        override fun drawRoundRect(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            radiusX: Float,
            radiusY: Float,
            useCenter: Boolean,
            canvas: CanvasPaint,
        ) {
            throw UnsupportedOperationException()
        }

        override fun drawCircle(center: Long, radius: Float, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        override fun drawColor(color: CanvasImage, offsetTopLeft: Long, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        override fun drawColorRect(
            color: CanvasImage,
            a: Long,
            b: Long,
            c: Long,
            d: Long,
            canvas: CanvasPaint
        ) {
            throw UnsupportedOperationException()
        }

        override fun drawOffset(a: Long, b: Long, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        override fun drawShape(node: CanvasPath, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        // This does not throw here. It passes this canvas to the shared helper, and whichever
        // methods the helper calls on it decide whether the call fails.
        override fun drawBoundsOn(bounds: CanvasRect, canvas: CanvasPaint) =
            DrawCanvasDefaults.drawBoundsOn(this, bounds, canvas)

        override fun drawPath(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            radiusX: Float,
            radiusY: Float,
            canvas: CanvasPaint,
        ) {
            throw UnsupportedOperationException()
        }

        override fun reset() {
            throw UnsupportedOperationException()
        }

        // save and restore are both rejected, so this object never holds a stack of canvas states
        // to push or pop.
        override fun save() {
            throw UnsupportedOperationException()
        }

        override fun rotate(angle: Float) {
            throw UnsupportedOperationException()
        }

        override fun restore() {
            throw UnsupportedOperationException()
        }

        override fun drawRectOn(bounds: CanvasRect, canvas: CanvasPaint) {
            throw UnsupportedOperationException()
        }

        override fun translate(dx: Float, dy: Float) {
            throw UnsupportedOperationException()
        }

        override fun scale(sx: Float, sy: Float) {
            throw UnsupportedOperationException()
        }
    }
}
