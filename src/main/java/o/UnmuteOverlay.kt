/*
 * Holds one tracked composable lambda, built once when the object initializes, that draws
 * UnmuteOverlayContent inside a row scope.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

public object UnmuteOverlay {
    private val lambda: Function3<RowScope, Composer, Int, Unit>

    init {
        // Tracked composable lambda wrapping the unmute overlay content
        val tracked = composableLambdaInstance(-665554563, false, UnmuteOverlayContent)
        @Suppress("UNCHECKED_CAST")
        lambda = tracked as Function3<RowScope, Composer, Int, Unit>
    }

    @JvmStatic
    public fun content(): Function3<RowScope, Composer, Int, Unit> {
        // Every call returns the same instance created in init.
        return lambda
    }
}
