package o

import androidx.compose.runtime.MutableState

/**
 * Sets the boolean state to false.
 */
internal class SetFlagFalseLambda(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Writes false through the shared setter, not directly on the state.
        DiagnosticsScreen.setFlag(state, false)
    }
}
