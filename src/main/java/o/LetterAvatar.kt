package o

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A letter avatar (o.AvatarHelper): a disc in [color] with [text] centred on it in the configured text colour, as the
 * Q&A's highlighted-question card (app.QuestionCardView) shows its asker. Built by [Builder]:
 * `Builder().configure().textColor(c).applyStyle().finishConfig().build(text, color)`.
 */
class LetterAvatar private constructor(private val text: String, color: Int, textColor: Int, bold: Boolean) : Drawable() {

    private val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
        isFakeBoldText = bold
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, disc)
        letters.textSize = radius
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (letters.descent() + letters.ascent()) / 2, letters)
    }

    override fun setAlpha(alpha: Int) {
        disc.alpha = alpha
        letters.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        disc.colorFilter = colorFilter
        letters.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        private var textColor = android.graphics.Color.WHITE
        private var bold = false

        /** The configuration: text colour and style, then back to the builder. */
        fun configure(): Builder = this

        fun textColor(color: Int): Builder = apply { textColor = color }

        /** The letters in bold. */
        fun applyStyle(): Builder = apply { bold = true }

        fun finishConfig(): Builder = this

        fun build(text: String, color: Int): LetterAvatar = LetterAvatar(text, color, textColor, bold)
    }
}
