package o

import androidx.compose.ui.text.PlatformParagraphStyle as ComposableLambdaHolder
import androidx.compose.ui.text.PlatformSpanStyle as SpanStyleInfo

data class TextStyleData(
    private val spanStyle: SpanStyleInfo?,
    val paragraphStyle: ComposableLambdaHolder?
) {
    /**
     * Replaces only the generated toString; equals and hashCode still compare both fields,
     * including the private one.
     */
    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
