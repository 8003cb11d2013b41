/*
 * Disposable effect result that unregisters a saveable-state registry entry when the effect is
 * disposed.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateRegistry

class BringIntoViewDisposable(
    private val release: SaveableStateRegistry.Entry
) : DisposableEffectResult {

    override fun dispose() {
        release.unregister()
    }
}
