package o

import androidx.compose.runtime.MutableState

/** The diagnostics screen's shared setter of its on/off states (written from o.SetFlagTrueLambda / SetFlagFalseLambda). */
class DiagnosticsScreen {
    companion object {
        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
