package o

import androidx.compose.ui.text.TextLayoutResult as ComposeNode

/**
 * Default onTextLayout for ClickableText; it ignores the layout node.
 */
object NodeCallbackNoOp : (ComposeNode) -> Unit {
    override fun invoke(composeNode: ComposeNode) {}
}
