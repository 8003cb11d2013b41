package o

import androidx.compose.runtime.MutableState as BooleanState

/**
 * Sets the boolean state to false.
 */
internal class SetFlagFalseLambda(
    private val state: BooleanState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Writes false through the shared setter, not directly on the state.
        DiagnosticsScreen.setFlag(state, false)
    }
}
