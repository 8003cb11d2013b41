package o

/**
 * Default onTextLayout for LinkifyText; it ignores the layout node.
 */
object NodeCallbackNoOp2 : (ComposeNode) -> Unit {
    override fun invoke(composeNode: ComposeNode) {}
}
