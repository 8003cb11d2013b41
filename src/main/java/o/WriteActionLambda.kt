package o

/**
 * Runs the wrapped callback, if there is one.
 */
class WriteActionLambda(
    private val action: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // When no action was supplied, invoking this does nothing.
        action?.invoke()
    }
}
