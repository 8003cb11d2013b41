/*
 * Renders a checkable pill-shaped toggle as a View. It shows one line of text and, optionally, a
 * thumb circle whose fill grows across the track. A single progress value from 0 to 1 is the
 * shared state: isChecked reads it, setChecked and toggle jump it straight to 0 or 1, and
 * animateTo moves it with a ValueAnimator. onDraw uses progress to size the fill circle, shift and
 * color the text, and scale the thumb icon. onMeasure must run before onDraw, because it builds
 * the text layout and bar height that drawing and the outline depend on. The nested
 * OpacityPostProcessor maps a provider's pixel opacity to a PixelFormat result.
 */
package ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.Checkable
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import coil.transform.PixelOpacity
import com.acura.travelhq.R

class ToggleSwitchView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr), Checkable {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs, 0
    )

    private val interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val thumbDrawable: Drawable
    private val trackDrawable: Drawable

    private val padding: Int
    private var typeface: Typeface = Typeface.DEFAULT
    private var text: CharSequence = ""

    private var selectedTextColor: Int = 0
    private var defaultTextColor: Int = 0

    private var showThumb: Boolean = true
    private var progress: Float = 0f
    private var trackColor: Int = 0
    private val cornerRadius: Float

    init {

        // When defStyleAttr is 0, a fixed default style attribute is used in its place.
        val ta = context.obtainStyledAttributes(
            attrs,
            // default style attribute
            R.styleable.ToggleSwitchView, if (defStyleAttr != 0) defStyleAttr else 2130969017, com.acura.travelhq.R.style.DefaultFilters
        )

        // Extract custom attributes into member variables.
        strokePaint.strokeWidth = TypedArrayHelper.readDimension(ta, 11)
        strokePaint.style = Paint.Style.STROKE

        // defaultTextColor is still 0 at this point. onDraw assigns textPaint.color on every draw
        // in any case.
        textPaint.color = defaultTextColor
        textPaint.textSize = TypedArrayHelper.readDimension(ta, 0)
        textPaint.letterSpacing = ta.getFloat(7, 0f)
        textPaint.typeface = typeface

        // The bounds are centered on the origin, so translating to a point and scaling about (0,
        // 0) centers the thumb there and scales it around its middle. For example, an intrinsic
        // size of 24 gives bounds from -12 to 12.
        thumbDrawable = TypedArrayHelper.readDrawable(ta, 8).apply {
            setBounds(
                -intrinsicWidth / 2, -intrinsicHeight / 2,
                intrinsicWidth / 2, intrinsicHeight / 2
            )
        }
        trackDrawable = TypedArrayHelper.readDrawable(ta, 10).apply {
            // The callback lets the track drawable's invalidations redraw this view.
            // verifyDrawable accepts trackDrawable for the same reason.
            callback = this@ToggleSwitchView
        }

        // The padding attribute is required, and the view cannot be constructed without it.
        padding = if (ta.hasValue(2)) {
            ta.getDimensionPixelSize(2, 0)
        } else {
            throw IllegalArgumentException("Attribute not defined in set.")
        }

        setChecked(ta.getBoolean(3, false))

        val showThumb = ta.getBoolean(12, true)
        // The local value is compared with the field default of true, so a relayout is requested
        // only when the attribute turns the thumb off.
        if (this.showThumb != showThumb) {
            this.showThumb = showThumb
            requestLayout()
        }

        cornerRadius = ta.getDimension(9, 0f)

        ta.recycle()

        // Drawing is clipped to the outline that onMeasure installs, which is the rounded bar.
        clipToOutline = true
    }

    fun setColor(color: Int) {
        if (trackColor != color) {
            trackColor = color
            fillPaint.color = color
            strokePaint.color = color
            postInvalidateOnAnimation()
        }
    }

    /**
     * A color of 0 means no selected color: the thumb stays untinted and onDraw does not blend the
     * text color. mutate keeps the tint from changing other drawables that share the same constant
     * state.
     */
    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color

        if (color != 0) {
            thumbDrawable.mutate().setTint(color)
        }
    }

    /**
     * This does not invalidate, so the new color shows on the next draw.
     */
    fun setDefaultTextColor(color: Int) {
        defaultTextColor = color
    }

    fun setTypeface(typeface: Typeface) {
        if (this.typeface != typeface) {
            this.typeface = typeface
            textPaint.typeface = typeface
            requestLayout()
            postInvalidateOnAnimation()
        }
    }

    /**
     * The text doubles as the content description. A relayout is requested because the measured
     * width depends on the text.
     */
    fun setText(text: CharSequence) {
        this.text = text
        contentDescription = text
        requestLayout()
    }

    /**
     * onMeasure sets both of these. Drawing before the first measure would throw, because layout
     * is lateinit.
     */
    private lateinit var layout: StaticLayout
    private var barHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // make room for padding, strokePaint and thumb depending on the thumb visibility
        val decorationWidth = (strokePaint.strokeWidth * 2).toInt() +
                (padding shl 2) +
                if (showThumb) {
                    thumbDrawable.intrinsicWidth
                } else {
                    0
                }

        // determine how much space is available for text
        val textWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(widthMeasureSpec) - decorationWidth
            }
            MeasureSpec.AT_MOST -> {
                MeasureSpec.getSize(widthMeasureSpec) - decorationWidth
            }
            // MeasureSpec.UNSPECIFIED
            else -> {
                1000
            }
        }

        // measure text
        layout = buildStaticLayout(text, textPaint, textWidth)
        // The bar's height is the single text line plus the padding above and below it.
        barHeight = padding + layout.height + padding

        // decide on the measured width
        val maxLineWidth = maxLineWidth(layout)
        val spareWidth = (textWidth - maxLineWidth) / 2
        // Half of the unused text space is added back only when the widest line is at least that
        // large. For example, textWidth 240 and a line of 100 give spare 70, so the width is 60 +
        // 100 + 70 = 230. A line of 40 gives spare 100, so the width is 60 + 40 = 100.
        val measuredWidth = decorationWidth + maxLineWidth + if (maxLineWidth >= spareWidth) spareWidth else 0

        // The view can be taller than the bar. In that case the outline and onDraw both center the
        // bar vertically.
        val measuredHeight = barHeight.coerceAtLeast(suggestedMinimumHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)

        trackDrawable.setBounds(0, 0, measuredWidth, barHeight)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is capped at half the bar height, so an oversized radius produces a
                // pill shape. For example, barHeight 40 with cornerRadius 100 uses 20.
                val radius = cornerRadius.coerceAtMost(barHeight / 2f)
                val top = ((view.height - barHeight) / 2).coerceAtLeast(0)
                outline.setRoundRect(0, top, view.width, top + barHeight, radius)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val top = ((height - barHeight) / 2f).coerceAtLeast(0f)
        val save = canvas.save()
        canvas.translate(0f, top) // center layout

        try {
            val strokeWidth = strokePaint.strokeWidth

            val thumbRadius = 0.5f * thumbDrawable.intrinsicWidth
            val halfStroke = strokeWidth / 2f

            // The cap here is half of the stroke path's height, because the rectangle is inset by
            // half the stroke.
            val cornerRadius = cornerRadius.coerceAtMost((barHeight - strokeWidth) / 2f)

            val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL

            // track
            if (progress < 1f) {
                canvas.drawRoundRect(
                    halfStroke, halfStroke, width - halfStroke, barHeight - halfStroke,
                    cornerRadius, cornerRadius, strokePaint
                )
            }

            // thumb
            if (showThumb) {
                // the thumb circle grows from its resting size to the full width as progress goes to 1
                val thumbRestingRadius = strokeWidth + thumbRadius
                val thumbCx = padding + strokeWidth + thumbRadius
                // The circle is centered at the thumb's resting spot, mirrored in RTL. Its radius
                // grows linearly with progress up to the view width, at which point the clipped
                // bar is fully filled. For example, stroke 2, thumb radius 12 and width 200 at
                // progress 0.5 give 14 + 186 * 0.5 = 107.
                canvas.drawCircle(
                    if (isRtl) width - thumbCx else thumbCx, barHeight / 2f,
                    thumbRestingRadius + (width - thumbRestingRadius) * progress, fillPaint
                )
            } else {
                // filled track
                canvas.drawRoundRect(
                    halfStroke, halfStroke, width - halfStroke, barHeight - halfStroke,
                    cornerRadius, cornerRadius, fillPaint
                )
            }

            // text
            val textWidth = layout.width
            val spareWidth = textWidth - maxLineWidth(layout)
            // The layout centers its line, so subtracting half the unused layout width moves the
            // line to the layout's left edge before the other offsets apply.
            val textAlignCompensation = spareWidth / 2
            val textX = padding.toFloat()

            // shift the text according to the thumb position
            val thumbCompensation = if (showThumb) {
                // The if expression forms the whole right operand. In LTR the shift is the thumb
                // width times (1 - progress), and in RTL it is the thumb width times progress.
                thumbDrawable.intrinsicWidth * if (isRtl) progress else 1 - progress
            } else {
                0f
            }

            // For example, padding 8, stroke 2, thumb 24, LTR at progress 0 and spare 140 give 16
            // + 2 + 24 - 70 = -28. The centered line then starts at -28 + 70 = 42.
            val horizontalOffset = textX * 2 + strokeWidth + thumbCompensation - textAlignCompensation
            val verticalOffset = (barHeight - layout.height) / 2f

            // updated text color (interpolated)
            textPaint.color = if (selectedTextColor != 0 && progress > 0) {
                blend(defaultTextColor, selectedTextColor, progress)
            } else {
                defaultTextColor
            }

            canvas.withTranslation(horizontalOffset, verticalOffset) {
                layout.draw(canvas)
            }

            // thumb icon
            if (showThumb && progress > 0f) {
                // The icon's end position sits one thumb radius inside the padding and stroke from
                // the far edge. For example, width 200, stroke 2, padding 8 and radius 12 give
                // 178, or 22 in RTL.
                val x0 = width - strokeWidth - padding - thumbRadius
                val finishX = if (isRtl) {
                    width - x0
                } else {
                    x0
                }

                val finishY = barHeight / 2F

                // translate origin to the end position
                canvas.withTranslation(finishX, finishY) {
                    val scaleX = progress
                    val scaleY = progress
                    val pivotX = 0F
                    val pivotY = 0F

                    // scale around the center
                    canvas.withScale(scaleX, scaleY, pivotX, pivotY) {
                        thumbDrawable.draw(canvas)
                    }
                }
            }

            // decoration
            trackDrawable.draw(canvas)
        } finally {
            // finally restores the canvas even when a draw call throws.
            canvas.restoreToCount(save)
        }
    }

    private var animator: ValueAnimator? = null

    /**
     * When the target already equals progress, nothing happens and onEnd is not called. Otherwise
     * the previous animator's listeners are removed before it is canceled, so its onEnd never
     * fires. The new animation starts from the current progress and runs for 350 ms when checking
     * or 200 ms when unchecking.
     */
    fun animateTo(checked: Boolean, onEnd: (() -> Unit)? = null) {
        val progress = if (checked) 1f else 0f
        if (progress != this.progress) {
            animator?.removeAllListeners()
            animator?.cancel()
            val animator = ValueAnimator.ofFloat(this.progress, progress).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    if (this@ToggleSwitchView.progress != value) {
                        this@ToggleSwitchView.progress = value
                        postInvalidateOnAnimation()
                    }
                }
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // This sets the exact target value at the end, even if the last update
                            // frame stopped short of it.
                            setProgress(progress)
                            onEnd?.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    }
                )
                interpolator = this@ToggleSwitchView.interpolator
                duration = if (checked) 350L else 200L
                start()
            }
            this.animator = animator
        }
    }

    // Checkable

    override fun isChecked(): Boolean {
        // The view counts as checked only at exactly 1, so it reports false in the middle of an
        // animation.
        return progress == 1f
    }

    override fun toggle() {
        animator?.removeAllListeners()
        animator?.cancel()
        // Any progress other than 0, such as 0.4 partway through an animation, jumps straight to
        // 0.
        val progress = if (progress == 0f) 1f else 0f
        if (this.progress != progress) {
            this.progress = progress
            postInvalidateOnAnimation()
        }
    }

    override fun setChecked(checked: Boolean) {
        // Any running animation is stopped without its end callback, and the state changes
        // immediately.
        animator?.removeAllListeners()
        animator?.cancel()
        val progress = if (checked) 1f else 0f
        if (this.progress != progress) {
            this.progress = progress
            postInvalidateOnAnimation()
        }
    }

    class OpacityPostProcessor(private val source: ImageOpacity.Provider) : PostProcessor {

        override fun onPostProcess(canvas: Canvas): Int {
            // Nothing is drawn on the canvas. UNCHANGED returns 0 (PixelFormat.UNKNOWN), which
            // leaves the image's opacity as decoded.
            return when (source.opacity()) {
                PixelOpacity.UNCHANGED -> 0
                PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
                PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
            }
        }

    }

    // - View

    private fun setProgress(progress: Float) {
        // Redraw only when the value actually changes.
        if (this.progress != progress) {
            this.progress = progress

            postInvalidateOnAnimation()
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without this check, invalidations and scheduled frames from trackDrawable's callback
        // would be ignored.
        return super.verifyDrawable(who) || who == trackDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // This forwards the view's state, such as pressed, so a stateful track drawable updates.
        trackDrawable.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        trackDrawable.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)

        // Passes the touch point on to the track drawable, for example so a ripple starts from it.
        trackDrawable.setHotspot(x, y)
    }

    // - Helpers

    // single centered line, ellipsized at the end
    private fun buildStaticLayout(text: CharSequence, paint: TextPaint, width: Int): StaticLayout {
        // Both branches center the text and ellipsize it at the end within the given width. On M
        // and above, the Builder also limits the layout to one line.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text, 0, text.length, paint, width, Layout.Alignment.ALIGN_CENTER,
                1f, 0f, true, TextUtils.TruncateAt.END, width
            )
        }
    }

    private fun maxLineWidth(staticLayout: StaticLayout): Int {
        // The result is the width of the widest line, truncated to an Int, so 99.7 becomes 99.
        val linesCount = staticLayout.lineCount
        var maxWidth = 0f
        for (i in 0 until linesCount) {
            maxWidth = maxWidth.coerceAtLeast(staticLayout.getLineWidth(i))
        }
        return maxWidth.toInt()
    }
}
