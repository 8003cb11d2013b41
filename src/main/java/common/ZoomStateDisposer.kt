/*
 * Serves as a Compose DisposableEffect body that registers nothing on entry and calls release on
 * the given ZoomState when the effect is disposed.
 */
package common

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class ZoomStateDisposer(private val state: ZoomState<*>) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                state.release()
            }
        }
    }
}
