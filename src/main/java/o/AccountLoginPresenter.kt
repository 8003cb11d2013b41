/*
 * Drives two account-login pages from one presenter. The landing page offers an e-mailed link or
 * manual login. The e-mail page checks an address, asks the account data model whether it exists,
 * and routes to the matching screen. The constructor used decides which view type backs the shared
 * view, and the screen and accountView getters cast to that type. Landing-page methods therefore
 * need the LoginScreen constructor, and e-mail-page methods need the View one. Each lookup result
 * flows through a mediator into the shared onResult observer.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

/**
 * The account-login pages' presenter: for the landing page ([AccountLoginContract.LoginScreen]: a mailed link or
 * a password) and for the e-mail page ([AccountLoginContract.View], made with the app's [scheme][email]: the account
 * of the address typed signs in, a new address signs up).
 */
class AccountLoginPresenter private constructor(
    private val email: String,
    override val view: ActivationContract.ActivationScreen,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), AccountLoginContract.LoginPresenter, AccountLoginContract.Presenter {

    /**
     * Landing page: no address is known here, so the email later passed to checkExists is empty.
     */
    constructor(screen: AccountLoginContract.LoginScreen) : this("", screen, ServiceLocator.defaultLogger())

    /**
     * E-mail page: the given email becomes the second argument of every existence check made from
     * this page.
     */
    constructor(email: String, view: AccountLoginContract.View) : this(email, view, ServiceLocator.defaultLogger())

    /**
     * These casts throw ClassCastException when the view given at construction is not of the
     * requested type.
     */
    private val screen get() = view as AccountLoginContract.LoginScreen
    private val accountView get() = view as AccountLoginContract.View

    /**
     * Read once at construction; every text and the legal-consent rule below come from this type.
     */
    private val activationType: ActivationInfo.ActivationType =
        activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    override fun setupTexts() {
        // Each string passed to translate is the type's configured value or, when that is null, a
        // fixed key; a null title translates activation.account_login_screen.title.
        screen.displayTitleText(translate(activationType.title ?: "activation.account_login_screen.title"))

        screen.displayDescriptionText(translate(activationType.emailDescription ?: "activation.account_login_screen.email_description"))

        screen.displayButtonText(translate(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))

        screen.displayLoginManuallyText(translate(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))

        screen.enableButton()
    }

    override fun openEmailLogin() {
        val bundle = Bundle()
        bundle.putBoolean("is_account_activation", true)

        bundle.putString("email_hint", translate(
                activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))

        // Uses the configured emailDescription as setupTexts does, but falls back to the
        // magic-link hint key rather than the description key.
        bundle.putString("email_description", translate(
            activationType.emailDescription ?: "activation.account_login_screen.magic_link_hint"))

        screen.showActivationEmailFragment(bundle)
    }

    override fun openManualLogin() {
        screen.showActivationAccountLoginFragment()
    }

    // Routes the account lookup result to the existing- or new-account screen.
    private val onResult by lazy {
        Observer<Pair<String, NetworkResult<*>>> { pair ->
            val first = pair.first
            val second = pair.second
            // Success and Error both hide the progress bar and restore the button; Loading only
            // logs, so the progress bar stays visible until a final result.
            if (second is NetworkResult.Success) {
                // The cast assumes the success payload is the existence response; first is the
                // address that was checked, not the field's current text.
                val exists = (second.data as DsPrireRoAccountExistsResponse).exists
                accountView.hideProgressBar()
                accountView.showButton()
                if (exists) {
                    accountView.showExistingAccount(first)
                } else {
                    accountView.showNewAccount(first)
                }
            } else if (second is NetworkResult.Error) {
                AppLogger.log(second.exception)
                accountView.hideProgressBar()
                accountView.showButton()
            } else if (second is NetworkResult.Loading) {
                AppLogger.log("checking account exists...")
            }
        }
    }

    override fun onViewLoaded() {
        // Requirements are loaded only when the type demands consent, and passed to the view only
        // when at least one exists.
        if (activationType.requireLegalConsent) {
            loadLegalRequirements()
            if (requirements.isNotEmpty()) {
                accountView.addPrireRoPolicies(requirements)
            }
        }
        accountView.hideProgressBar()
        accountView.showButton()
        // The button starts disabled; updateButtonState enables it once the address and any
        // consent allow.
        accountView.disableButton()
        accountView.displayEmailInputHint(
            translate(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder")
        )
        accountView.displayButtonText(translate("general.continue"))
        // Null or empty notices show nothing; other HTML is translated with the activation's i18n
        // data before display.
        val noticesHtml = activationType.noticesHtml?.takeIf { it.isNotEmpty() }
        if (noticesHtml != null) {
            accountView.showNoticesHtml(
                strings.translate(noticesHtml, activationInfo.i18n)
            )
        }
    }

    override fun onCheckCancelled() {
        accountView.hideProgressBar()
        accountView.showButton()
    }

    /**
     * Both text-change callbacks just recompute the button state from the current input.
     */
    override fun onEmailTextChanged(text: String) {
        updateButtonState()
    }

    override fun onContinueClicked() {
        val emailInputValue = accountView.emailInputValue
        // Offline clicks only show the dialog; the address is not checked or sent.
        if (NetworkStatus.isOnline()) {
            val isValid: Boolean
            // An address failing the platform e-mail pattern gets an inline error, and no request
            // is sent.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailInputValue).matches()) {
                accountView.showErrorOnEmailInputField(strings.translate("account.email.invalid"))
                isValid = false
            } else {
                isValid = true
            }
            if (isValid) {
                accountView.hideButton()
                accountView.showProgressBar()
                // Sends the typed address, the email given at construction (empty on the landing
                // page) and the current brand.
                val data = ServiceLocator.accountDataModel().checkExists(emailInputValue, email, sample.current().brand())
                // Pairs every lookup result with the address that was checked.
                val function: (NetworkResult<*>) -> Pair<String, NetworkResult<*>> = { result ->
                    Pair(emailInputValue, result)
                }
                val mapper: (NetworkResult<*>) -> Pair<String, NetworkResult<*>> = { result ->
                    function(result)
                }
                // Each click builds a new mediator and observes it for the view's lifecycle with
                // the same onResult, so each lookup's updates reach the view.
                val mediator = MediatorLiveData<Pair<String, NetworkResult<*>>>()
                mediator.addSource(data) { mediator.value = mapper(it) }
                mediator.observe(accountView.getLifecycleOwner(), onResult)
            }
        } else {
            accountView.showNoInternetDialog()
        }
    }

    override fun onEmailChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        // Enabled only for a non-blank address plus, when consent is required, all requirements
        // accepted; an address of only spaces keeps the button disabled.
        if (accountView.emailInputValue.isNotBlank() &&
            if (activationType.requireLegalConsent)
                allRequirementsAccepted()
            else
                true
        ) {
            accountView.enableButton()
        } else {
            accountView.disableButton()
        }
    }
}
