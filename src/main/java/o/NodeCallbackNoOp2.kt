package o

import androidx.compose.ui.text.TextLayoutResult as ComposeNode

/**
 * Default onTextLayout for LinkifyText; it ignores the layout node.
 */
object NodeCallbackNoOp2 : (ComposeNode) -> Unit {
    override fun invoke(composeNode: ComposeNode) {}
}
