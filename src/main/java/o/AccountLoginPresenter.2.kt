package o

import android.util.Patterns
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

class AccountLoginPresenter private constructor(
    private val email: String,
    @JvmField val view: ActivationContract.View,
    logger: SdkLogger
) : BaseActivationPresenter(view, logger), ActivationContract.Presenter {

    constructor(email: String, view: ActivationContract.View) : this(email, view, SdkLoggers.default())

    private val activationInfo: ActivationInfo.ActivationType =
        activationInfoFor(ActivationInfo.Type.AccountLogin.id)

    // Routes the account lookup result to the existing- or new-account screen.
    private val onResult by lazy {
        Observer<Pair<String, NetworkResult>> { pair ->
            val first = pair.first
            val second = pair.second
            // Success and error both restore the button and hide progress; loading leaves the
            // spinner showing.
            if (second is NetworkResult.Success) {
                val exists = (second.data as DsPrireRoAccountExistsResponse).exists
                view.hideProgressBar()
                view.showButton()
                if (exists) {
                    view.showExistingAccount(first)
                } else {
                    view.showNewAccount(first)
                }
            } else if (second is NetworkResult.Error) {
                DebugLog.logException(second.exception)
                view.hideProgressBar()
                view.showButton()
            } else if (second is NetworkResult.Loading) {
                DebugLog.trace("checking account exists...")
            }
        }
    }

    override fun onViewLoaded() {
        if (activationInfo.requireLegalConsent) {
            loadPolicies()
            // Policies are added only when loading produced at least one.
            if (BaseActivationPresenter.policies().isNotEmpty()) {
                view.addPrireRoPolicies(BaseActivationPresenter.policies())
            }
        }
        view.hideProgressBar()
        view.showButton()
        // The button stays disabled until updateButtonState runs after an input change.
        view.disableButton()
        view.displayEmailInputHint(
            localized(activationInfo.emailPlaceholder ?: "activation.account_login_screen.email_placeholder")
        )
        view.displayButtonText(localized("general.continue"))
        // An empty notices string is treated the same as none.
        val noticesHtml = activationInfo.noticesHtml?.takeIf { it.isNotEmpty() }
        if (noticesHtml != null) {
            view.showNoticesHtml(
                localizer.localizeHtml(noticesHtml, BaseActivationPresenter.currentActivationInfo.i18n)
            )
        }
    }

    override fun onCheckCancelled() {
        view.hideProgressBar()
        view.showButton()
    }

    override fun onEmailTextChanged(text: String) {
        updateButtonState()
    }

    override fun onContinueClicked() {
        val emailInputValue = view.emailInputValue
        if (NetworkState.isConnected()) {
            val isValid: Boolean
            // The address format is checked before any network call; an invalid one shows an error
            // and sends nothing.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailInputValue).matches()) {
                view.showErrorOnEmailInputField(localizer.translate("account.email.invalid") ?: "")
                isValid = false
            } else {
                isValid = true
            }
            if (isValid) {
                view.hideButton()
                view.showProgressBar()
                // The lookup sends the typed address together with the email given to the
                // constructor.
                val data = AccountService.api().checkExists(emailInputValue, email, activationExtras())
                // Pairs every lookup result with the address that was checked.
                val function: (NetworkResult) -> Pair<String, NetworkResult> = { result ->
                    Pair(emailInputValue, result)
                }
                val mapper = ResultMapper<NetworkResult, Pair<String, NetworkResult>> { result ->
                    function(result)
                }
                // Each click builds a new mediator observed for the view's lifecycle, so results
                // stop when the view is gone.
                val mediator = SourceMediator<Pair<String, NetworkResult>>()
                mediator.addSource(data, MappingSourceObserver(mediator, mapper))
                mediator.observe(view.lifecycleOwner, onResult)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onEmailChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        // The button is enabled only for a non-blank input, plus all legal checks when consent is
        // required.
        if (view.emailInputValue.isNotBlank() &&
            if (activationInfo.requireLegalConsent)
                areAllLegalRequirementsChecked()
            else
                true
        ) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
