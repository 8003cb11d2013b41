/*
 * Handles the removal of a recipient chip and also holds two nested helper types. On click, the
 * listener reads the Recipient stored in the container's tag and moves it from the nav view's
 * recipients to its deleted recipients. It then detaches the container from the autocomplete
 * container. TextDrawable fills a shape, can stroke a border over it, and centers a text string on
 * top. Its staged Builder goes through Sizing calls, then toShape(), then oval(), which creates
 * the drawable. WebViewRequest is either the Empty object or a PrireRoWebView that carries a nav
 * document, a URL and request parameters.
 */
package ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.NewMessageNavView

/**
 * Removes the clicked recipient view and moves its recipient to the deleted recipients.
 */
class RemoveRecipientClickListener(
    private val navView: NewMessageNavView,
    private val container: ViewGroup
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The recipient comes from the container given at construction, not from the clicked view
        // v. The cast throws if the tag is null or is not a Recipient.
        val recipient = container.tag as Recipient
        navView.recipients.remove(recipient)
        // The recipient is added to deletedRecipients even when the remove call above found
        // nothing to remove.
        navView.deletedRecipients.add(recipient)
        navView.composeHolder.autocompleteContainer.container.removeView(container)
    }

    /**
     * Drawable that draws its text centered within the bounds of its shape,
     * optionally surrounded by a border.
     */
    class TextDrawable private constructor(builder: Builder) : ShapeDrawable(builder.shape) {

        /**
         * This is the same shape object handed to ShapeDrawable. drawBorder checks its runtime
         * type to decide between an oval, a rounded rectangle or a plain rectangle.
         */
        private val shapeType = builder.shape

        // size
        private val width: Int = builder.width

        private val height: Int = builder.height

        private val cornerRadius: Float = 0f

        // drawing
        private val text: String = builder.text

        /**
         * With CENTER alignment, the x passed to drawText is the horizontal middle of the text, so
         * draw passes half the width.
         */
        private val textPaint = Paint().apply {
            color = builder.textColor
            isAntiAlias = true
            isFakeBoldText = false
            style = Paint.Style.FILL
            typeface = builder.typeface
            textAlign = Paint.Align.CENTER
            strokeWidth = builder.borderWidth.toFloat()
        }

        /**
         * A negative value (the Builder default of -1) means draw derives the font size from the
         * drawable's size.
         */
        private val textSize: Int = builder.textSize

        // border
        private val borderPaint = Paint().apply {
            color = builder.textColor
            style = Paint.Style.STROKE
            strokeWidth = builder.borderWidth.toFloat()
        }

        private val borderWidth: Int = builder.borderWidth

        /**
         * This is ShapeDrawable's own paint, which super.draw uses to fill the shape. textPaint
         * and borderPaint are separate Paint objects.
         */
        init {
            // drawable paint color
            paint.color = builder.fillColor
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            val r = bounds

            // draw border
            if (borderWidth > 0) {
                drawBorder(canvas)
            }

            // The canvas is translated to the bounds' top-left corner, so the text coordinates
            // below are relative to the bounds. restoreToCount undoes the translation.
            val count = canvas.save()
            canvas.translate(r.left.toFloat(), r.top.toFloat())

            // draw text
            val width = if (width < 0) r.width() else width
            val height = if (height < 0) r.height() else height
            // Negative sizes fall back to the bounds, and a negative text size becomes half the
            // smaller side. For example, bounds of 80x60 with all defaults give a font size of 60
            // / 2 = 30.
            val fontSize = if (textSize < 0) Math.min(width, height) / 2 else textSize
            textPaint.textSize = fontSize.toFloat()
            // The baseline is moved down by -(descent + ascent) / 2 so the glyph box sits
            // centered. For example, with ascent -28 and descent 7 at height 60, y = 30 + 10.5 =
            // 40.5.
            canvas.drawText(
                text, (width / 2).toFloat(), (height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2,
                textPaint
            )

            canvas.restoreToCount(count)
        }

        /**
         * This override does not call super, so alpha and the color filter reach only the text.
         * The fill and border paints keep their own values.
         */
        override fun setAlpha(alpha: Int) {
            textPaint.alpha = alpha
        }

        override fun setColorFilter(cf: ColorFilter?) {
            textPaint.colorFilter = cf
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        /**
         * This returns the Builder value, which stays -1 unless withWidth or withHeight was
         * called. For a Drawable, -1 means it has no intrinsic size.
         */
        override fun getIntrinsicWidth(): Int {
            return width
        }

        override fun getIntrinsicHeight(): Int {
            return height
        }

        /**
         * Draw the border around the rectangle / oval shape, inset by half the border width.
         * @param canvas - canvas object being drawn on
         */
        private fun drawBorder(canvas: Canvas) {
            val rect = RectF(bounds)
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // border inside the bounds. For example, borderWidth 2 gives an inset of 1 on each
            // side.
            rect.inset(
                (borderWidth / 2).toFloat(),
                (borderWidth / 2).toFloat()
            )
            when (shapeType) {
                is OvalShape -> canvas.drawOval(rect, borderPaint)
                is RoundRectShape -> canvas.drawRoundRect(
                    rect,
                    (cornerRadius),
                    (cornerRadius), borderPaint
                )
                else -> canvas.drawRect(rect, borderPaint)
            }

        }

        /**
         * A single mutable object serves both stages. Sizing calls return the builder, toShape()
         * switches to the Shaping view, and oval() sets the shape, fill and text and then builds.
         * Defaults are a gray fill, white text, a size taken from the bounds, no border and an
         * automatic text size.
         */
        class Builder : Sizing, Shaping {
            // drawing properties
            var shape: RectShape = RectShape()
            var text = ""
            var fillColor = Color.GRAY
            var textColor = Color.WHITE

            // size properties
            var width = -1
            var height = -1
            var borderWidth = 0
            var textSize = -1
            var typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)

            override fun withWidth(value: Int): Sizing {
                width = value
                return this
            }

            override fun withHeight(value: Int): Sizing {
                height = value
                return this
            }

            override fun withTextColor(value: Int): Sizing {
                textColor = value
                return this
            }

            override fun withBorder(): Sizing {
                borderWidth = 2
                return this
            }

            override fun withFixedTextSize(): Sizing {
                textSize = 39
                return this
            }

            // shape methods
            override fun toShape(): Shaping = this

            /**
             * This leaves the shape as it is (a RectShape unless oval() ran earlier) and returns
             * to the Sizing stage.
             */
            override fun rect(): Sizing {
                return this
            }

            override fun oval(
                text: String,
                color: Int
            ): TextDrawable {
                this.shape = OvalShape()
                this.fillColor = color
                this.text = text
                // TextDrawable copies these values when it is constructed, so later changes to the
                // builder do not reach this drawable, except through the shared shape object.
                return TextDrawable(this)
            }
        }

        interface Sizing {
            fun withWidth(value: Int): Sizing

            fun withHeight(value: Int): Sizing

            fun withTextColor(value: Int): Sizing

            fun withBorder(): Sizing

            fun withFixedTextSize(): Sizing

            fun toShape(): Shaping
        }

        interface Shaping {

            fun rect(): Sizing

            fun oval(
                text: String,
                color: Int
            ): TextDrawable

        }
    }

    /**
     * Content for a web view: nothing, or a PrireRo web view with its navigation
     * document, URL and request parameters.
     */
    interface WebViewRequest {
        /**
         * A singleton that stands for a request with no web content.
         */
        object Empty : WebViewRequest
        data class PrireRoWebView(
            val navDoc: WebViewNavDoc,
            val url: String,
            val requestParams: HashMap<String, String>
        ) : WebViewRequest
    }
}
