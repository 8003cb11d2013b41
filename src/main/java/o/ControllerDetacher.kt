/*
 * When a Compose disposable effect ends, sets the container's controller and listener to null.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import app.PlayerContainer

class ControllerDetacher(private val writer: PlayerContainer) : DisposableEffectResult {
    override fun dispose() {
        writer.setController(null)
        writer.setListener(null)
    }
}
