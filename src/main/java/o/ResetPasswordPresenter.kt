package o

import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.`TextFieldValue$Companion$Saver$1`

class ResetPasswordPresenter private constructor(
    private val token: String,
    @JvmField val view: ResetPasswordContract.View,
    logger: Logger,
) : BasePresenter(view, logger),
    ResetPasswordContract.Presenter {

    constructor(
        token: String,
        view: ResetPasswordContract.View,
    ) : this(token, view, AppDependencies.defaultLogger())

    /**
     * Created on first submit and reused by every later submission.
     */
    private val callback by lazy {
        `TextFieldValue$Companion$Saver$1`<NetworkResult> {

            // Only a success whose response reports ok moves on to login. A success with ok false
            // gets the same failure dialog as an error.
            if (it is NetworkResult.Success<*> &&
                (it.data as DsAccountLoginRecoveryResponse).ok) {

                view.hideProgressBar()
                view.showButton()
                view.showAccountLoginFragment()
            } else if (it is NetworkResult.Success<*>) {
                // View error dialog
                showRecoverFailedDialog()
            } else if (it is NetworkResult.Error) {
                it.exception.log()
                showRecoverFailedDialog()
            } else if (it is NetworkResult.Loading) {
              "changing password...".log()
            }
        }
    }
    override fun showResetPasswordForm() {

        view.hideProgressBar()
        // The button stays disabled until validatePasswords sees a match. Missing translations
        // fall back to empty text.
        view.disableButton()
        view.displayTitleText(
            Translations.getString("account.account_reset_password.title") ?: ""
        )
        view.displayDescriptionText(
            Translations.getString("account.account_reset_password.subtitle") ?: ""
        )
        view.displayPasswordInputHint(
            Translations.getString("account.account_reset_password.password")
                ?: ""
        )
        view.displayPasswordConfirmationInputHint(
            Translations.getString("account.account_reset_password.confirm_password")
                ?: ""
        )
        view.displayPasswordConfirmNotMatch(
            Translations.getString("account.account_reset_password.confirm_password_match")
                ?: ""
        )
        view.displayButtonText(
            Translations.getString("account.account_reset_password.save_password")
                ?: ""
        )
    }

    override fun showStatusDelayed(message: String) {
        AppDependencies.scope.launch {
            // The status is sent 500 ms later on the app-wide scope, not tied to the view's
            // lifecycle.
            delay(500)
            sendStatus(message)
        }
    }

    override fun onPasswordInputChanged(newPassword: Int?) {
        updateInput(newPassword)

        validatePasswords()
    }

    override fun onPasswordConfirmationChanged() {

        validatePasswords()
    }

    private fun validatePasswords() {

        val password = view.passwordInputValue
        val confirmPassword = view.passwordConfirmationInputValue
        // A blank confirmation never matches, so two empty fields keep the button disabled.
        val match = confirmPassword.isNotBlank() && confirmPassword.contentEquals(password)

        if (match) {
            view.displayPasswordConfirmMatch("Match")
        } else {
            view.displayPasswordConfirmNotMatch("Passwords must match")
        }

        if (match) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun submitChangePassword() {

        // The button is hidden during the request so it cannot be resubmitted. The callback shows
        // it again on ok success and on failure.
        view.hideButton()
        view.showProgressBar()

        Repositories.account().changePassword(
            token,
            view.passwordInputValue
        ).AudioAttributesCompatParcelizer(view.lifecycleOwner, callback)
    }

    fun showRecoverFailedDialog() {
        // Restores the button so the user can retry.
        view.hideProgressBar()
        view.showButton()
        view.showErrorDialog(
            Translations.getString("account.recover_failed.title")
                ?: "",
            Translations.getString("account.recover_failed.text")
                ?: "",
            Translations.getString("account.recover_failed.button")
                ?: "",
        )
    }
}
