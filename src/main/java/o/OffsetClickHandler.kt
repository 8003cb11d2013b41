/*
 * Converts a tap position into a character offset using the most recently stored text layout, then
 * passes that offset on; taps arriving before any layout exists are ignored.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

class OffsetClickHandler(
    private val nodeHolder: MutableState<TextLayoutResult?>,
    private val onOffset: (Int) -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        nodeHolder.value?.let { composeNode ->
            onOffset.invoke(composeNode.getOffsetForPosition(offset))
        }
    }
}
