/*
 * Drives an account sign-up page for a fixed email and source. setUpView fills the labels from the
 * activation type's configured translation keys, falling back to default keys, and loads legal
 * requirements when requireLegalConsent is not true. Password and confirmation edits, password
 * scores and late-loaded requirements all go through updateSubmitButton, which decides whether the
 * submit button is enabled. A click sends the sign-up request and observes its result with
 * signUpCallback on the view's lifecycle. The companion helpers then log the outcome, restore the
 * button and show either an error dialog or the activation-success page.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import com.acura.travelhq.R

class SignUpPresenter private constructor(
    private val source: String,
    private val email: String,
    private val signUpView: AccountSignUpContract.View,
    log: SdkLogger
) : ActivationPagePresenter(signUpView, log), AccountSignUpContract.Presenter {
    /**
     * Resolved once in init from the AccountLogin type id; every label, notice and confirmation
     * text on this page is read from it.
     */
    private val activationType: ActivationInfo.ActivationType

    /**
     * Public entry point that supplies ServiceLocator's default logger to the private constructor.
     */
    constructor(source: String, email: String, view: AccountSignUpContract.View) : this(
        source,
        email,
        view,
        ServiceLocator.defaultLogger()
    )


    init {
        activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)
    }

    override fun setUpView() {
        val legal = activationType.requireLegalConsent
        // The check `!= true` treats both null and false as "requirements must be loaded and
        // accepted here".
        if (legal != true) {
            loadLegalRequirements()
            // Policies are added only when at least one requirement is present, so an empty list
            // adds nothing to the view.
            if (requirements.isNotEmpty()) {
                signUpView.addPrireRoPolicies(requirements)
            }
        }
        // Each label uses the activation type's key when set, otherwise a default key, and the
        // chosen key is then translated.
        signUpView.displayPasswordInputHint(
            translate(activationType.passwordLabel ?: "activation.account_login_screen.password_label")
        )
        signUpView.displayPasswordConfirmationInputHint(
            translate(activationType.confirmPasswordLabel ?: "activation.account_login_screen.confirm_password_label")
        )
        signUpView.displayPasswordConfirmNotMatch(
            translate(activationType.hintPasswordKey ?: "activation.account_login_screen.hint_password_match")
        )
        signUpView.displayButtonText(
            translate(activationType.signUpButtonTitle ?: "activation.account_login_screen.signup_button_title")
        )
        signUpView.hideProgressBar()
        signUpView.showButton()
        // The button is visible but starts disabled; only updateSubmitButton enables it once the
        // inputs are valid.
        signUpView.disableButton()
        val noticesHtml = activationType.noticesHtml
        if (noticesHtml != null) {
            // An empty notice string is treated the same as a missing one, so no empty notice
            // block is shown.
            val notice = if (noticesHtml.isNotEmpty()) noticesHtml else null
            if (notice != null) {
                signUpView.showNoticesHtml(
                    strings.translate(
                        notice,
                        activationInfo.i18n
                    )
                )
            }
        }
    }

    /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
    override fun onLegalRequirementsLoaded() {
        // A view lifecycle below CREATED (initialized or destroyed) means there is no live page,
        // so the late requirements are ignored.
        if (!signUpView.getLifecycleOwner().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        signUpView.addPrireRoPolicies(requirements)
        updateSubmitButton()
    }

    override fun refreshState() {
        updateSubmitButton()
    }

    override fun onSignUpClicked() {
        // Hiding the button blocks repeat submissions; the result helpers show it again whether
        // the request succeeds or fails.
        signUpView.hideButton()
        signUpView.showProgressBar()
        // The accepted requirement ids are saved before the request, whatever the request's
        // outcome turns out to be.
        saveAcceptedRequirementIds()
        // The observer is bound to the view's lifecycle, so LiveData stops delivering results once
        // that lifecycle is destroyed.
        ServiceLocator.accountDataModel().signUp(
            email,
            signUpView.getPasswordInputValue(),
            sample.current().brand(),
            source
        ).observe(
             signUpView.getLifecycleOwner(),
            signUpCallback
        )
    }

    override fun onPasswordChanged(password: String) {
        // A blank password shows the hint and re-evaluates the button state right away.
        if (password.isBlank()) {
            signUpView.displayPasswordDescription(
                "The password must be at least 5 characters long",
                R.color.sm_grey
            )
            updateSubmitButton()
        } else {
            // Each non-blank change starts its own delayed coroutine, so fast typing can queue
            // several score fetches and button checks.
            ServiceLocator.scope.launch {
                // Wait briefly before taking over the new password and re-validating.
                delay(500)
                fetchPasswordScore(password)
                updateSubmitButton()
            }
        }
    }

    override fun onPasswordConfirmationChanged(passwordConfirm: String) {
        updateSubmitButton()
    }

    /**
     * Example: password "abcde", confirmation "abcde" and all requirements accepted enables the
     * button, while an empty confirmation shows "Passwords must match" and disables it.
     */
    fun updateSubmitButton() {
        val isLegalOk =
            if (activationType.requireLegalConsent != true) allRequirementsAccepted() else true
        val password = signUpView.getPasswordInputValue()
        val passwordConfirmation = signUpView.getPasswordConfirmationInputValue()
        var isPasswordOk = false
        // A blank confirmation fails even if the password is also blank, so two empty fields never
        // enable the button.
        if (passwordConfirmation.isNotBlank() && passwordConfirmation.contentEquals(password)) {
            isPasswordOk = true
            signUpView.displayPasswordConfirmMatch("Match")
        } else {
            signUpView.displayPasswordConfirmNotMatch("Passwords must match")
        }
        if (isLegalOk and isPasswordOk) {
            signUpView.enableButton()
        } else {
            signUpView.disableButton()
        }
    }

    override fun onPasswordScore(score: Int?) {
        // Shows the rated strength first, then re-checks the button.
        updatePasswordDescription(score)
        updateSubmitButton()
    }

    /**
     * Lazy creation gives every click the same observer instance, built when the first click needs
     * it.
     */
    private val signUpCallback by lazy {
        Observer { networkResult: NetworkResult<*>? ->
            if (networkResult is NetworkResult.Success) {
                // A successful network result still fails the sign-up when the response's ok flag
                // is false.
                if ((networkResult.data as DsAccountLoginSignUpResponse).ok) {
                    showSignUpSuccess(this)
                } else {
                    showSignUpError(this)
                }
            } else if (networkResult is NetworkResult.Error) {
                // An error is logged before the same error dialog is shown as for a rejected
                // response.
                AppLogger.log((networkResult as NetworkResult.Error).exception)
                showSignUpError(this)
            } else if (networkResult is NetworkResult.Loading) {
                // Loading only logs, so the progress bar stays up until a success or error result
                // arrives.
                AppLogger.log("account sing up...")
            }
        }
    }

    companion object {
        /**
         * The helpers take the presenter explicitly and can reach its private view, email and
         * activation type from the companion.
         */
        private fun showSignUpError(model: SignUpPresenter) {
            model.logLoginEvent(
                ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null
            );
            model.signUpView.showErrorDialog(
                model.translate("account.auth_failed.title"),
                model.translate("account.auth_failed.text"),
                model.translate("account.auth_failed.button")
            )
            // Restoring the button and hiding progress lets the user retry after closing the
            // dialog.
            model.signUpView.showButton()
            model.signUpView.hideProgressBar()
        }

        private fun showSignUpSuccess(model: SignUpPresenter) {
            model.logLoginEvent(
                ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null
            );
            // Each confirmation text is the configured key or its default, translated before it
            // goes into the bundle.
            val bundle = Bundle()
            bundle.putString(
                "title",
                model.translate(model.activationType.signUpConfirmationTitle ?: "activation.account_login_screen.sign_up_confirmation_title")
            )
            bundle.putString(
                "message",
                model.translate(model.activationType.signUpConfirmationText ?: "activation.account_login_screen.sign_up_confirmation_text")
            )
            bundle.putString(
                "button_text",
                model.translate(model.activationType.signUpConfirmationOpenEmailButton ?: "activation.account_login_screen.sign_up_confirmation_open_email_button")
            )
            bundle.putString(
                "question_text",
                model.translate(model.activationType.signUpConfirmationSecondaryText ?: "activation.account_login_screen.sign_up_confirmation_secondary_text")
            )
            bundle.putString(
                "resend_text",
                model.translate(model.activationType.signUpConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.sign_up_confirmation_secondary_button_title")
            )
            bundle.putString("user_email", model.email)
            bundle.putBoolean("is_account_activation", true)
            // An empty map is passed as the form values.
            bundle.putSerializable("form_values_arg", HashMap<String, Any>())

            // The button and progress state are reset before the success page is shown.
            model.signUpView.showButton()
            model.signUpView.hideProgressBar()

            model.signUpView.showActivationSuccess(bundle)
        }
    }
}
