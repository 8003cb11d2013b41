/*
 * Drives the activation login page for the StandardPlus type. showLoginScreen fills the view with
 * translated texts and any legal requirements. The form and requirement callbacks all go through
 * updateLoginButton, so the button is enabled only when both inputs are filled and the
 * requirements are accepted. On login, the manager looks up requirements for the current brand and
 * the normalized password. Success opens the event policy dialog, and failure shows an error and
 * restores the button. If no requirements exist, checkActivation runs on a coroutine and either
 * offers to reopen an event that is already activated or activates it.
 */
package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.ActivationInfo
import app.ActivationPagePresenter
import kotlinx.coroutines.launch
import java.util.Locale

class ActivationPlusPresenter private constructor(
        override val view: ActivationContract.ActivationView,
        logger: SdkLogger,
        private val manager: LegalRequirementsManager
) : ActivationPagePresenter(view, logger), ActivationContract.ActivationPresenter {
    /**
     * Resolved once at construction from the StandardPlus id; any of its null text fields falls
     * back to a default translation key in showLoginScreen.
     */
    val activationType: ActivationInfo.ActivationType = activationTypeFor(ActivationInfo.Type.StandardPlus.id)

    /**
     * Takes the logger and manager from ServiceLocator; the cast throws ClassCastException if the
     * locator returns another type.
     */
    constructor(view: ActivationContract.ActivationView) : this(
            view,
            ServiceLocator.defaultLogger(),
            ServiceLocator.legalRequirementsManager() as LegalRequirementsManager
    )

    override fun showLoginScreen() {
        loadLegalRequirements()

        val reqs = requirements
        if (!reqs.isEmpty()) {
            view.addPrireRoPolicies(reqs)
        }

        // show texts etc..
        view.displayTitleText(translate(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(translate(activationType.loginButtonTitle ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()

        // The button starts disabled and is enabled only by updateLoginButton.
        view.disableButton()

        // The notices are skipped when the HTML is null or empty, and are translated with the
        // activation info's i18n data.
        if (!activationType.noticesHtml.isNullOrEmpty()) {
            view.showNoticesHtml(strings.translate(activationType.noticesHtml, activationInfo.i18n))
        }
    }

    /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
    override fun onLegalRequirementsLoaded() {
        // Returns without touching the view when its lifecycle is below CREATED, which covers
        // INITIALIZED and DESTROYED.
        if (!view.getLifecycleOwner().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        view.addPrireRoPolicies(requirements)
        // Newly added requirements may still be unaccepted, so the button state is checked again.
        updateLoginButton()
    }

    override fun onFormChanged() {
        updateLoginButton()
    }

    override fun onLoginClicked() {
        if (NetworkStatus.isOnline()) {
            view.hideButton()
            view.showProgressBar()
            onLoginStarted()
            // The accepted ids are saved before the request, so they are stored whatever the
            // download outcome.
            saveAcceptedRequirementIds()

            val password = view.passwordInputValue
            // The lookup key is the current sample's brand plus the normalized password; the last
            // argument is a tag string.
            manager.getLegalRequirementsForBrandAndShortCode(
                    sample.current().brand(),
                    password.normalize(),
                    object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                        override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                            view.showEventPolicyDialog(password, legalRequirements)
                        }

                        override fun onDownloadFailed(e: Throwable) {
                            AppLogger.error(e.toString())
                            view.showBackEndErrorDialog(1721, null)
                            // Hides the progress bar and shows the button again, undoing the steps
                            // taken before the request.
                            onLoginFailed()
                        }

                        override fun onDownloadMissing() {
                            // With no requirements to show, activation is checked directly with
                            // the password value.
                            checkActivation(password)
                        }
                    },
                    "ActivationPagePresenter"
            )
        } else {
            // When offline, no request is sent and the button is restored at once.
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        }
    }

    fun checkActivation(email: String) {
        ServiceLocator.scope.launch {
            // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale,
            // so "abc1" always becomes "ABC1".
            if (ServiceLocator.activationChecker().isAlreadyActivated(email.uppercase(Locale.ENGLISH))) {
                // A missing translation becomes an empty string rather than null.
                val title = strings.translate("instantiation.already_activated") ?: ""
                val message = strings.translate("instantiation.reopen_activated_event") ?: ""
                view.showReopenEventDialog(email, title, message)
            } else {
                view.activateWithActivationPlus(
                        email,
                        NodeInfo.ActivationPlus(activationType.paxField, view.emailInputValue)
                )
            }
        }
    }

    override fun onEmailEntered(email: String) {
        checkActivation(email)
    }

    override fun onLoginFailed() {
        view.hideProgressBar()
        view.showButton()
    }

    private fun updateLoginButton() {
        // isBlank also treats whitespace as empty, so an email of "  " keeps the button disabled.
        val enableButton = !view.emailInputValue.isBlank() &&
                !view.passwordInputValue.isBlank() &&
                allRequirementsAccepted()

        if (enableButton) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onPasswordTextChanged(text: String) {
        updateLoginButton()
    }

    override fun onEmailTextChanged(text: String) {
        updateLoginButton()
    }
}
