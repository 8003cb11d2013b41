/*
 * Gives press indicators a shared OverlayLayer and one drawing routine, while subclasses decide
 * how to react to presses through addPress and removePress. The two-argument constructor creates
 * the layer. With the internal no-argument constructor, layer must be assigned before drawLayer
 * runs, or reading the lateinit property throws. drawLayer resolves the radius, reads the layer's
 * current animated alpha, and draws a tinted circle, clipped to the drawing size only when the
 * layer is bounded.
 */
package shared

import kotlinx.coroutines.CoroutineScope

/**
 * Base for indicators that paint a translucent circle over pressed content.
 */
abstract class PressOverlay : Indicator {
    lateinit var layer: OverlayLayer

    internal constructor()

    constructor(bounded: Boolean, alpha: ValueHolder<OverlayAlpha>) {
        layer = OverlayLayer(bounded, alpha)
    }

    fun drawLayer(scope: DrawingScope, radius: Float, color: Long) {
        val overlayLayer = this.layer
        // A NaN radius means the radius is derived from the drawing size
        val targetRadius = if (radius.isNaN()) {
            RadiusMath.endRadius(scope as DensityScope, overlayLayer.bounded, scope.size())
        } else {
            scope.toPx(radius)
        }
        val alpha = ((overlayLayer.alphaAnimation.state.holder as ValueHolder<*>).current() as Number).toFloat()
        // An alpha of zero or below draws nothing at all.
        if (alpha > 0.0f) {
            val tinted = ColorMath.withAlpha(color, alpha)
            if (overlayLayer.bounded) {
                // Bounded overlays are clipped to the drawing area
                val width = SizeMath.width(scope.size())
                val height = SizeMath.height(scope.size())
                val clipDefaults = ClipMode.DEFAULTS
                val intersect = ClipMode.intersect()
                val context = scope.drawContext()
                val previousSize = context.size()
                // Save, clip, draw and restore must stay in this order. The restore removes the
                // clip so later drawing on the same canvas is not clipped, and the size is then
                // reset to the value captured before.
                context.canvas().save()
                context.transform().clipRect(0.0f, 0.0f, width, height, intersect)
                Circles.draw(scope, tinted, targetRadius, 0L, 0.0f, null, null, 0, 124, null)
                context.canvas().restore()
                context.resize(previousSize)
                // Returning here keeps the bounded case from drawing the circle a second time
                // without the clip.
                return
            }
            Circles.draw(scope, tinted, targetRadius, 0L, 0.0f, null, null, 0, 124, null)
        }
    }

    abstract fun removePress(press: PressEvents.Press)

    abstract fun addPress(press: PressEvents.Press, scope: CoroutineScope)
}
