package shared

import o.ActivationContract

/**
 * The account's password-change page (ActivationAccountResetPasswordFragment): a new password, set with the
 * reset token the reset mail carries; o.ResetPasswordPresenter drives it.
 */
interface ResetPasswordContract {

    interface View : ActivationContract.ActivationScreen, ActivationContract.PasswordScreen {
        fun showAccountLoginFragment()
        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }

    interface Presenter {
        fun showResetPasswordForm()
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmationChanged()
        fun submitChangePassword()
    }
}
