/*
 * Serves as a Compose DisposableEffect body. Each call puts the listener into the state's
 * listeners collection and returns a result whose dispose takes the same object out again, so
 * registration lasts only as long as the effect.
 */
package common

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Attaches the listener to the state and detaches it on dispose
class RegisterListener(
    private val state: ZoomState<*>,
    private val listener: ZoomState<*>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        state.listeners.add(listener)
        return object : DisposableEffectResult {
            override fun dispose() {
                state.listeners.remove(listener)
            }
        }
    }
}
