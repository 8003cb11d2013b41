/*
 * A layout callback that ignores its argument, serving as ClickableText's default onTextLayout.
 */
package o

import androidx.compose.ui.text.TextLayoutResult

object NodeCallbackNoOp : (TextLayoutResult) -> Unit {
    override fun invoke(composeNode: TextLayoutResult) {}
}
