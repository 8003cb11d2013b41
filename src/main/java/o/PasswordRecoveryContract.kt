package o

import android.os.Bundle

/**
 * The account's password-recovery page: the address a reset mail is sent to; o.PasswordRecoveryPresenter
 * drives it.
 */
interface PasswordRecoveryContract {

    interface View : ActivationContract.ActivationScreen {
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun displayEmailInputHint(message: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showRecoverSuccess(successData: Bundle)
    }

    interface Presenter {
        fun start()
        fun onEmailChanged(email: String)
        fun onContinueClicked()
    }
}
