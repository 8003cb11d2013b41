package o

class OffsetClickHandler(
    private val nodeHolder: BooleanState<ComposeNode?>,
    private val onOffset: (Int) -> Unit,
) : (PhysicsUtil) -> Unit {
    override fun invoke(offset: PhysicsUtil) {
        val position = offset.packedValue
        // Taps before the first layout are dropped, because nodeHolder is still null.
        nodeHolder.get()?.let { composeNode ->
            onOffset.invoke(composeNode.offsetHelper.offsetToLine(position))
        }
    }
}
