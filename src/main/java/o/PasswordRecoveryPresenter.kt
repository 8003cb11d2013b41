/*
 * Drives the password-reset screen. start fills the view with translated texts and the prefilled
 * email, onEmailChanged gates the button, and onContinueClicked checks connectivity and email
 * format before requesting a reset. The two reset callbacks restore the button, then either hand
 * the view a bundle of confirmation texts or show an error toast. sentEmail carries the submitted
 * address from the click to the success screen.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import android.util.Patterns
import com.prirero.android.models.ActivationInfo

class PasswordRecoveryPresenter
private constructor(
    private val email: String,
    private val origin: String,
    override val view: PasswordRecoveryContract.View,
    logger: SdkLogger,
) : ActivationPagePresenter(view, logger), PasswordRecoveryContract.Presenter {
    // The public constructor supplies the default logger, so callers pass only the email, origin
    // and view.
    constructor(email: String, origin: String, view: PasswordRecoveryContract.View) : this(
        email,
        origin,
        view,
        ServiceLocator.defaultLogger(),
    )

    // Resolved once for the account-login type; its optional labels override the default
    // translation keys used below.
    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    // The address the last reset request was sent to.
    private var sentEmail = email

    override fun start() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)

        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(
            translate("activation.account_login_screen.email_placeholder"),
        )
        view.displayButtonText(
            translate(activationType.continueLabel ?: "instantiation.continue_button_title"),
        )
    }

    // Blank input such as "   " disables the button; the email format is not checked until
    // continue is pressed.
    override fun onEmailChanged(email: String) {
        when {
            email.isNotBlank() -> view.enableButton()
            else -> view.disableButton()
        }
    }

    // Being offline is checked first. When online but the email fails the pattern, validateEmail
    // shows the field error and no request is sent.
    override fun onContinueClicked() {
        when {
            !NetworkStatus.isOnline() -> view.showNoInternetDialog()
            validateEmail(view.getEmailInputValue()) -> {
                view.hideButton()
                view.showProgressBar()
                sentEmail = view.getEmailInputValue()
                resetPassword(sentEmail, origin)
            }
        }
    }

    private fun validateEmail(email: String): Boolean {
        val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (!isValidEmail) {
            view.showErrorOnEmailInputField(translate("account.email.invalid"))
        }

        return isValidEmail
    }

    // Each text uses the activation type's key when it is set and the default key otherwise.
    // user_email is the address actually submitted, not the prefilled one.
    override fun onPasswordResetSuccess() {
        view.hideProgressBar()
        view.showButton()

        val data =
            Bundle().apply {
                putString("title", translate(activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"))
                putString("message", translate(activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"))
                putString("user_email", sentEmail)
                putString("button_text", translate(activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
                putString("question_text", translate(activationType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
                putString("resend_text", translate(activationType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
                putBoolean("is_recover_password", true)
            }

        view.showRecoverSuccess(data)
    }

    // The message is a fixed string and is not passed through translate.
    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()

        view.showToastMessage("Error, check your email and try again :(")
    }
}
