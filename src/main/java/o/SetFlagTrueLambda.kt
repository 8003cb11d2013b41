package o

import androidx.compose.runtime.MutableState

/**
 * Sets the boolean state to true.
 */
class SetFlagTrueLambda(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Writes true through the shared setter, not directly on the state.
        DiagnosticsScreen.setFlag(state, true)
    }
}
