/*
 * Declares a session contract: checking a SessionState, reading the current state, toggling, and
 * configuring from an optional size and a SessionConfig.write. It also nests a start and failure
 * callback, and a password view contract for hints, errors and recovery.
 */
package o

import android.util.Size
import androidx.camera.core.impl.SessionConfig

interface SessionConfigurator {
    fun canTransition(sessionState: SessionState): Boolean
    /**
     * Nullable, so callers must handle having no state.
     */
    fun currentState(): SessionState?
    fun setEnabled(enabled: Boolean)
    fun configure(rawSize: Size?, sessionConfig: SessionConfig.write)

    interface Callback : BaseContract.BaseCallback {
        fun onSessionStarted()
        fun onSessionFailed()
    }

    interface PasswordView : BaseContract.BaseView {
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun getPasswordInputValue(): String
        fun showRecoverPasswordFragment(email: String)
    }
}
