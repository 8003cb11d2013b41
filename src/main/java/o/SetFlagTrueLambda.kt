package o

import androidx.compose.runtime.MutableState as BooleanState

/**
 * Sets the boolean state to true.
 */
class SetFlagTrueLambda(
    private val state: BooleanState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Writes true through the shared setter, not directly on the state.
        DiagnosticsScreen.setFlag(state, true)
    }
}
