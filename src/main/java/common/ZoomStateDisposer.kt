package common

/**
 * This effect does nothing on start and releases the state when it is disposed.
 */
class ZoomStateDisposer(private val state: ZoomState<*>) :
    (Effect.Scope) -> Disposable {
    override fun invoke(scope: Effect.Scope): Disposable {
        return object : Disposable {
            override fun dispose() {
                state.release()
            }
        }
    }
}
