package app

/** The account sign-in page: the password of an account that exists, and the way to reset it. */
interface LoginContract {

    interface LoginView : ActivationView {
        val passwordInputValue: String
        fun displayPasswordInputHint(hint: String)
        fun displayForgotPasswordText(text: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun showErrorOnPasswordInputField(message: String)
        fun showRecoverPasswordFragment(email: String)
    }

    interface LoginPresenter {
        fun onViewCreated()
        fun onForgotPasswordClicked()
        fun onLoginClicked()
        fun onPasswordChanged()
    }
}
