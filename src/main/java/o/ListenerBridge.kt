package o

/**
 * Implements [CallbackListener] by delegating each method
 * to the provided lambda functions.
 */
class ListenerBridge internal constructor(
    private val onBoolean: (Boolean) -> Unit,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit
) : CallbackListener {
    override fun onBooleanEvent(value: Boolean) { onBoolean(value) }
    override fun onEvent() { onFirst() }
    /**
     * The interface's write() calls onSecond; this class adds no logic of its own.
     */
    override fun write() { onSecond() }
}
