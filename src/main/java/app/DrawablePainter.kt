/*
 * Adapts an Android Drawable to the Painter and PainterContract APIs, keeping two snapshot states:
 * an invalidation counter and the drawable's boxed intrinsic size. onRemembered installs a
 * DrawableCallback and starts animation. Each self-invalidation then bumps the counter and
 * refreshes the size, and onDraw reads the counter so the painter redraws. onForgotten and
 * onAbandoned stop animation and detach the callback.
 */
package app

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

public class DrawablePainter(
    public val drawable: Drawable,
) : Painter(), PainterContract {

    /**
     * Only the read in onDraw matters, not the number itself; each write by the callback changes
     * state that the draw depends on.
     */
    public val invalidateCount: MutableState<Int> = SnapshotStates.mutableStateOf<Int>(0, null)
    /**
     * Refreshed on every invalidation, so getIntrinsicSize follows size changes of animated or
     * level-based drawables.
     */
    public val sizeState: MutableState<Size> =
        SnapshotStates.mutableStateOf<Size>(Size.box(DrawableSupport.intrinsicSize(drawable)), null)
    /**
     * Lazy, so one callback instance is created on first attach and reused on any later attach.
     */
    private val drawableCallback by lazy { DrawableCallback() }

    init {
        // Android reports -1 for a missing intrinsic dimension; such drawables keep their bounds
        // until onDraw sets them from the draw size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
            )
        }
    }

    override fun getIntrinsicSize(): Long = sizeState.getValue().packedValue

    override fun onRemembered() {
        drawable.callback = drawableCallback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        onAbandoned()
    }

    /**
     * Undoes onRemembered in reverse order; clearing the callback stops later invalidations from
     * writing state.
     */
    override fun onAbandoned() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to 0..255, e.g. 0.5 gives 127.5, which rounds to 128; the clamp turns
        // out-of-range input such as 1.2 (306) into 255.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
        drawable.colorFilter = colorFilter?.colorFilter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Before API 23 the direction cannot be set, so false reports it was not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable.setLayoutDirection(
                when (layoutDirection) {
                    LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                    LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
                },
            )
        }
        return false
    }

    override fun onDraw(scope: DrawScope) {
        val canvas = scope.getDrawContext().getCanvas()
        // [DrawableCallback] increments [invalidateCount] whenever the drawable invalidates itself.
        // The counter is read here as state so that each increment triggers a new draw.
        invalidateCount.getValue()
        // Bounds follow the current draw size each frame, e.g. 100.6 x 50.4 rounds to 101 x 50.
        drawable.setBounds(
            0,
            0,
            Size.getWidth(scope.getSize()).roundToInt(),
            Size.getHeight(scope.getSize()).roundToInt(),
        )
        // The finally block makes end() run even when draw throws, so begin and end stay paired.
        try {
            canvas.begin()
            drawable.draw(CanvasSupport.asCanvas(canvas))
        } finally {
            canvas.end()
        }
    }

    inner class DrawableCallback : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            invalidateCount.setValue(invalidateCount.getValue() + 1)
            sizeState.setValue(Size.box(DrawableSupport.intrinsicSize(drawable)))
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            // The when value is the uptime-millis time that Drawable.Callback schedules with,
            // matching postAtTime.
            DrawableSupport.handler().postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            DrawableSupport.handler().removeCallbacks(what)
        }
    }
}
