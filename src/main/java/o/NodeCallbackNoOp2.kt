/*
 * An identical do-nothing layout callback, used as LinkifyText's default onTextLayout.
 */
package o

import androidx.compose.ui.text.TextLayoutResult

object NodeCallbackNoOp2 : (TextLayoutResult) -> Unit {
    override fun invoke(composeNode: TextLayoutResult) {}
}
