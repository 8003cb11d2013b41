/*
 * Drives the account login screen. It fills in the labels and enables the button only while the
 * password is non-blank. A login click starts a sign-in whose LiveData result is watched by one
 * shared observer. A successful response with no error text yields a token, which a coroutine on
 * the view's lifecycle scope exchanges for invitations. A successful fetch logs in with that
 * token, and the login callback opens the event list. Every failure path ends in onLoginFailed,
 * which restores the form and shows the wrong-password message.
 */
package o

import app.ActivationPagePresenter
import app.LoginContract.LoginPresenter
import app.LoginContract.LoginView
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginPresenterImpl private constructor(
    private val source: String,
    private val email: String,
    override val view: LoginView,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), LoginPresenter {
    /**
     * Resolved once, at construction. Its nullable labels fall back to fixed translation keys.
     */
    private val activationType =
        activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so the same observer instance is reused for every sign-in call.
     */
    private val observer: Observer<NetworkResult<*>> by lazy {
        Observer<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> {
                    // The cast throws ClassCastException if the sign-in delivers any other data
                    // type.
                    val error = (it.data as DsInvitationTokenResponse).error
                    // Null and empty error strings both count as success. Any other text routes to
                    // onLoginFailed.
                    if (error.isNullOrEmpty()) {
                        val token = (it.data as DsInvitationTokenResponse).token
                        logLoginEvent(
                            ActivationInfo.Type.AccountLogin,
                            LoginProperty.State.Ok,
                            null
                        )
                        // The coroutine is cancelled with the view's lifecycle, and
                        // CoroutineErrorHandler logs any exception it does not catch.
                        view.getLifecycleOwner().lifecycleScope
                            .launch(CoroutineErrorHandler()) {
                                acceptInvitation(token)
                            }

                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    AppLogger.log(it.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> {
                    // Loading only logs, so the progress state set by onLoginClicked stays
                    // visible.
                    AppLogger.log("account sing in...")
                }
            }
        }
    }

    constructor(source: String, email: String, view: LoginView) :
            this(source, email, view, ServiceLocator.defaultLogger())

    /**
     * The button starts disabled. onPasswordChanged enables it once a non-blank password is typed.
     */
    override fun onViewCreated() {
        view.disableButton()
        view.hideProgressBar()
        view.displayPasswordInputHint(
            translate(
                activationType.passwordPlaceholder
                    ?: "activation.account_login_screen.password_placeholder"
            )
        )
        view.displayButtonText(
            translate(
                activationType.loginButtonTitle
                    ?: "activation.account_login_screen.login_button_title"
            )
        )
        view.displayForgotPasswordText(
            translate(
                activationType.forgottenPasswordLabel
                    ?: "activation.account_login_screen.forgotten_password_label"
            )
        )
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // When offline, no request is made and only the dialog appears.
        if (NetworkStatus.isOnline()) {
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            // Observing with the view's lifecycle owner stops updates once that owner is
            // destroyed.
            ServiceLocator.accountDataModel().signIn(
                email,
                view.passwordInputValue,
                sample.current().brand(),
                source
            )
                .observe(view.getLifecycleOwner(), observer)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Reverses what onLoginClicked hid and logs the Ko state. It is called both by the observer
     * and by acceptInvitation.
     */
    fun onLoginFailed() {
        logLoginEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
            translate(
                activationType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password"
            )
        )
    }

    override fun onPasswordChanged() {
        // Whitespace-only input such as "   " counts as blank, so the button stays disabled.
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
            AppLogger.log(exception)
        }
    }

    private suspend fun acceptInvitation(token: String) {
        val sdk = AppComponents.eventRepository()
        val result = try {
            withContext(sdk.dispatcher) { sdk.fetchInvitations(token) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.log(e)
            null
        }
        if (result is NetworkResult.Success) {
            val response = result.data
            InvitationLogin
                .loginWithToken(response.account, token) {
                    view.showEventListFragment(response.account)
                }
        } else {
            onLoginFailed()
        }
    }
}
