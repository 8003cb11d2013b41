/*
 * Runs the reset-password screen. It fills the view with translated texts and re-checks the
 * password and its confirmation on every change to enable or disable the save button. It also asks
 * for a password score 500 ms after each password edit. Submitting sends the token and new
 * password to the activation API and feeds the observed results to one shared callback. That
 * callback either moves on to the account login screen or shows the recovery-failed dialog and
 * restores the button.
 */
package o

import app.ActivationPagePresenter
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.ResetPasswordContract

class ResetPasswordPresenter private constructor(
    private val token: String,
    override val view: ResetPasswordContract.View,
    logger: SdkLogger,
) : ActivationPagePresenter(view, logger),
    ResetPasswordContract.Presenter {

    constructor(
        token: String,
        view: ResetPasswordContract.View,
    ) : this(token, view, AppDependencies.defaultLogger())

    /**
     * Built on the first submit and reused by every later observe. Only a Success whose response
     * has ok set leads to the login fragment; a Success with ok false and an Error both end in the
     * failure dialog.
     */
    private val callback by lazy {
        NetworkResultCallback<NetworkResult<*>> {

            if (it is NetworkResult.Success<*> &&
                (it.data as DsAccountLoginRecoveryResponse).ok) {

                view.hideProgressBar()
                view.showButton()
                view.showAccountLoginFragment()
            } else if (it is NetworkResult.Success<*>) {
                // View error dialog
                showRecoverFailedDialog()
            } else if (it is NetworkResult.Error) {
                AppLogger.log(it.exception)
                showRecoverFailedDialog()
            } else if (it is NetworkResult.Loading) {
              // Loading only logs, because submitChangePassword has already shown the progress
              // bar.
              AppLogger.log("changing password...")
            }
        }
    }
    override fun showResetPasswordForm() {

        view.hideProgressBar()
        // The button starts disabled, and only validatePasswords enables it.
        view.disableButton()
        // A missing translation falls back to an empty string, here and in every text below.
        view.displayTitleText(
            Translator.instance.translate("account.account_reset_password.title") ?: ""
        )
        view.displayDescriptionText(
            Translator.instance.translate("account.account_reset_password.subtitle") ?: ""
        )
        view.displayPasswordInputHint(
            Translator.instance.translate("account.account_reset_password.password")
                ?: ""
        )
        view.displayPasswordConfirmationInputHint(
            Translator.instance.translate("account.account_reset_password.confirm_password")
                ?: ""
        )
        view.displayPasswordConfirmNotMatch(
            Translator.instance.translate("account.account_reset_password.confirm_password_match")
                ?: ""
        )
        view.displayButtonText(
            Translator.instance.translate("account.account_reset_password.save_password")
                ?: ""
        )
    }

    override fun onPasswordChanged(password: String) {
        // Each edit launches its own coroutine and none is cancelled, so quick typing schedules
        // one score request per change, each 500 ms later.
        ServiceLocator.scope.launch {
            delay(500)
            fetchPasswordScore(password)
        }
    }

    override fun onPasswordScore(score: Int?) {
        updatePasswordDescription(score)

        validatePasswords()
    }

    override fun onPasswordConfirmationChanged() {

        validatePasswords()
    }

    private fun validatePasswords() {

        val password = view.getPasswordInputValue()
        val confirmPassword = view.getPasswordConfirmationInputValue()
        // A blank confirmation never matches, even against an empty password. For example, "abc"
        // with "abc" enables the button, while "abc" with "" disables it.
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

        // Button and progress bar swap here and swap back in the callback, on both success and
        // failure.
        view.hideButton()
        view.showProgressBar()

        ServiceLocator.activationApi().changePassword(
            token,
            view.getPasswordInputValue()
        ).observe(view.getLifecycleOwner(), callback)
    }

    fun showRecoverFailedDialog() {
        view.hideProgressBar()
        view.showButton()
        view.showErrorDialog(
            Translator.instance.translate("account.recover_failed.title")
                ?: "",
            Translator.instance.translate("account.recover_failed.text")
                ?: "",
            Translator.instance.translate("account.recover_failed.button")
                ?: "",
        )
    }
}
