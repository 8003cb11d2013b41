package o

import app.LoginContract.LoginPresenter
import app.LoginContract.LoginView
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginPresenterImpl private constructor(
    private val source: String,
    private val email: String,
    val view: LoginView,
    logger: SdkLogger
) : BasePresenter<LoginView>(view, logger), LoginPresenter {
    /**
     * Resolved once from the account-login id; each nullable text falls back to a fixed
     * localization key.
     */
    private val activationType =
        activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so it is built on first use; the same observer is reused for every sign-in attempt.
     */
    private val observer: ResultObserver<NetworkResult<*>> by lazy {
        ResultObserver<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> {
                    // A Success can still carry an error; only a null or empty error counts as a
                    // login.
                    val error = (it.data as DsInvitationTokenResponse).error
                    if (error.isNullOrEmpty()) {
                        val token = (it.data as DsInvitationTokenResponse).token
                        trackEvent(
                            ActivationInfo.Type.AccountLogin,
                            LoginProperty.State.Ok,
                            null
                        )
                        // Exceptions from acceptInvitation go to CoroutineErrorHandler, which
                        // reports them.
                        ViewScopes.scopeOf(view.lifecycleOwner)
                            .launch(CoroutineErrorHandler()) {
                                acceptInvitation(token)
                            }

                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    Reporter.report(it.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> {
                    // Only reports; the progress bar is already shown by onLoginClicked.
                    Reporter.report("account sing in...")
                }
            }
        }
    }

    /**
     * Uses the SDK's default logger.
     */
    constructor(source: String, email: String, view: LoginView) :
            this(source, email, view, Sdk.defaultLogger())

    override fun onViewCreated() {
        // The button stays disabled until onPasswordChanged sees non-blank input.
        view.disableButton()
        view.hideProgressBar()
        view.displayPasswordInputHint(
            localize(
                activationType.passwordPlaceholder
                    ?: "activation.account_login_screen.password_placeholder"
            )
        )
        view.displayButtonText(
            localize(
                activationType.loginButtonTitle
                    ?: "activation.account_login_screen.login_button_title"
            )
        )
        view.displayForgotPasswordText(
            localize(
                activationType.forgottenPasswordLabel
                    ?: "activation.account_login_screen.forgotten_password_label"
            )
        )
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // When offline, only a dialog is shown and the controls stay as they are.
        if (NetworkState.isConnected()) {
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            AuthProvider.client().signIn(
                email,
                view.passwordInputValue,
                signInOptions(),
                source
            )
                .observe(view.lifecycleOwner, observer)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Restores the controls hidden by onLoginClicked and marks the password field as wrong.
     */
    fun onLoginFailed() {
        trackEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
            localize(
                activationType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password"
            )
        )
    }

    override fun onPasswordChanged() {
        // Whitespace-only input counts as empty and keeps the button disabled.
        if (view.passwordInputValue.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    class CoroutineErrorHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler.Key
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Reporter.report(exception)
        }
    }

    private suspend fun acceptInvitation(token: String) {
        val sdk = Sdk.invitationService()
        // The fetch runs on the service's dispatcher; the code after it resumes on the launching
        // context.
        val result = withContext(sdk.dispatcher) { sdk.fetchInvitation(token) }
        // Only a successful fetch goes on to the account step.
        if (result is NetworkResult.Success) {
            val response = result.data
            Sdk.accountStore()
                .handleAccount(response.account, token) {
                    view.showEventListFragment(response.account)
                }
        }
    }
}
