/*
 * Draws rounded rectangles for the source rects held in state.spec. transform must run before
 * draw: it maps each source rect through the matrix into rects, chooses one shared corner radius,
 * and sets bounds to the union of the mapped rects. draw fills each rect with a shared multiply
 * paint and adds an overlay stroke when stroked is set. On its first call with stroked set, draw
 * also starts a short there-and-back animation.
 */
package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import com.pspdfkit.annotations.AnnotationType
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

internal class StackedRoundRectDrawable(private val state: DrawState, stroked: Boolean) : UserAgentInfo() {
    /**
     * Holds one output rect per source rect, in the same order; each is rewritten on every
     * transform.
     */
    private val rects: MutableList<RectF> = ArrayList(state.spec.rects.size)
    @JvmField
    internal var minSize = 0
    @JvmField
    internal var scale = 0.0f
    @JvmField
    internal var maxSize = 0
    @JvmField
    internal var animEnd = 0
    @JvmField
    internal var inset = 0
    @JvmField
    internal var defaultInset = 0
    @JvmField
    internal var size = 0
    @JvmField
    internal var strokeWidth = 0.0f
    private var cornerRadius = 0.0f

    /**
     * Only a stroked drawable animates, and only on its first draw.
     */
    private var animatePending = stroked

    @JvmField
    internal val stroked = stroked

    init {
        for (i in 0 until this.state.spec.rects.size) {
            rects.add(RectF())
        }
    }

    override fun transform(matrix: Matrix) {
        super.transform(matrix)
        // The radius starts at minSize and only grows, so it ends as the largest clamped value
        // across all rects.
        cornerRadius = minSize.toFloat()
        val tempRect = RectF()

        for (i in 0 until state.spec.rects.size) {
            val rect = rects[i]
            tempRect.set(state.spec.rects[i])

            if (state.target != null) {
                // Widens the rect horizontally and shrinks it vertically: with inset 4,
                // (0,0,100,50) becomes (-4,4,104,46).
                tempRect.inset(-inset.toFloat(), inset.toFloat())
            } else {
                tempRect.inset(-defaultInset.toFloat(), defaultInset.toFloat())
            }

            rect.set(tempRect)
            matrix.mapRect(rect)

            val target = state.target
            // Note annotations become a square centered on the mapped rect, with half-side size/2
            // + inset; size 20 and inset 4 give a 28 by 28 square.
            if (target != null && target.annotationType() == AnnotationType.NOTE) {
                val min = (size / 2) + inset
                rect.set(
                    rect.centerX() - min,
                    rect.centerY() - min,
                    rect.centerX() + min,
                    rect.centerY() + min
                )
            }

            // Height times scale is clamped to minSize..maxSize: height 40, scale 0.25, minSize 4
            // and maxSize 8 give 10, clamped to 8.
            cornerRadius = max(
                cornerRadius,
                max(minSize.toDouble(), min((rect.height() * scale).toDouble(), maxSize.toDouble()))
                    .toFloat()
            )

            // Rounding outward keeps the integer bounds over the fractional edges: (1.2, 3.7, 9.1,
            // 10.5) gives (1, 3, 10, 11).
            val left = floor(rect.left.toDouble()).toInt()
            val top = floor(rect.top.toDouble()).toInt()
            val right = ceil(rect.right.toDouble()).toInt()
            val bottom = ceil(rect.bottom.toDouble()).toInt()

            // The first rect replaces the old bounds, and each later rect is unioned in.
            if (i == 0) {
                bounds.set(left, top, right, bottom)
            } else {
                bounds.union(left, top, right, bottom)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The flag is cleared first, so later draws, including the one invalidateSelf requests,
        // start no second animator.
        if (animatePending) {
            animatePending = false
            val delta = 0.0f
            val progress = animEnd.toFloat()
            // Runs from 0 to animEnd in 150 ms, then reverses back to 0, for about 300 ms in all.
            val animator: ValueAnimator =
                ObjectAnimator.ofFloat(delta, progress)
            animator.addUpdateListener(AnimatedValueListener(this))
            animator.setDuration(150)
            animator.setInterpolator(DecelerateInterpolator())
            animator.setRepeatMode(ValueAnimator.REVERSE)
            animator.setRepeatCount(1)
            animator.start()
            invalidateSelf()
        }

        for (rect in rects) {
            // tmpRect is shared by all instances; copying into it leaves the stored rect untouched
            // by the stroke inset.
            tmpRect.set(rect)

            if (strokeWidth != 0.0f) {
                // A negative inset grows the rect by strokeWidth on every side.
                val inset = -strokeWidth
                tmpRect.inset(inset, inset)
            }

            canvas.drawRoundRect(tmpRect, cornerRadius, cornerRadius, fillPaint)

            if (stroked) {
                canvas.drawRoundRect(tmpRect, cornerRadius, cornerRadius, strokePaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    companion object {
        private val tmpRect = RectF()
        @JvmField
        internal val fillPaint = Paint()
        @JvmField
        internal val strokePaint = Paint()

        init {
            val overlayMode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            val multiplyMode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

            // Both paints are shared by every instance, so changing one affects all of them.
            fillPaint.style = Paint.Style.FILL
            fillPaint.xfermode = multiplyMode

            strokePaint.style = Paint.Style.STROKE
            strokePaint.xfermode = overlayMode
        }
    }
}
