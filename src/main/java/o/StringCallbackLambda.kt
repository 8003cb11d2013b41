package o

/**
 * Passes a fixed string to a callback.
 */
class StringCallbackLambda(
    private val callback: (String) -> Unit,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        // The same string, fixed at construction, is passed on every call.
        callback.invoke(value)
    }
}
