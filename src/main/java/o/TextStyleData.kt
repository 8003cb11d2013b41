/*
 * Holds optional platform span and paragraph styles, with only paragraphStyle public. toString
 * reports both under a PlatformTextStyle label.
 */
package o

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle

data class TextStyleData(
    private val spanStyle: PlatformSpanStyle?,
    val paragraphStyle: PlatformParagraphStyle?
) {
    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
