package common

// Attaches the listener to the state and detaches it on dispose
class RegisterListener(
    private val state: ZoomState<*>,
    private val listener: ZoomState<*>
) : (Effect.Scope) -> Disposable {

    /**
     * The listener is added when the effect starts and removed once on dispose, so each add has
     * one matching remove.
     */
    override fun invoke(scope: Effect.Scope): Disposable {
        state.listeners.add(listener)
        return object : Disposable {
            override fun dispose() {
                state.listeners.remove(listener)
            }
        }
    }
}
