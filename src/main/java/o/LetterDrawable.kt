package o

/**
 * Builds the round letter icons and count badges of o.ActionEventSourceView on o.TextDrawable (written from its
 * caller): bold, text colour, size and upper case are set between beginConfig() and endConfig().
 */
class LetterDrawable {
    open class Builder(@Suppress("UNUSED_PARAMETER") flags: Int) {
        private var bold = false
        private var textColor: Int? = null
        private var width: Int? = null
        private var height: Int? = null
        private var upperCase = false

        fun beginConfig(): Builder = this

        fun bold(): Builder = apply { bold = true }

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun width(width: Int): Builder = apply { this.width = width }

        fun height(height: Int): Builder = apply { this.height = height }

        fun toUpperCase(): Builder = apply { upperCase = true }

        fun endConfig(): Builder = this

        fun buildRound(text: String, color: Int): TextDrawable {
            val builder = TextDrawable.builder() as TextDrawable.Builder
            width?.let { builder.width(it) }
            height?.let { builder.height(it) }
            if (bold) builder.bold()
            textColor?.let { builder.color(it) }
            return builder.round(if (upperCase) text.uppercase() else text, color)
        }
    }
}

/** The "+n" badge of o.ActionEventSourceView, built as its letter icons are. */
class CountBadgeDrawable {
    class Builder(flags: Int) : LetterDrawable.Builder(flags)
}
