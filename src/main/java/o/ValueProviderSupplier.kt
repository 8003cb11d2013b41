package o

internal class ValueProviderSupplier(
    private val first: AwaitFirstLayoutModifierWaiter,
    private val second: AwaitFirstLayoutModifierWaiter,
    private val pinnable: SaveRegistry
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Both states are read on every call, so the latest saver and value are used.
        val responder = first.value() as BringIntoViewAdapters<Any?, Any>
        val value = second.value()

        return responder.respond(
            ValueProviderFilter(pinnable),
            value
        )
    }
}
