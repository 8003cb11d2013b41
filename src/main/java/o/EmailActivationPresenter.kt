/*
 * Drives the email activation screen: start reads the flags, email, pin token and form values from
 * the arguments, and setupViews fills the texts from them. sendEmail then picks one of three
 * request paths: password reset, public activation, or the standard email request. activateWithPin
 * validates the entered PIN against pinToken and the form values. A lazily built handler then
 * either logs in with the returned token or shows a PIN error. Helper classes in the package
 * report their results back through pinToken, view and showResendDialog.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.HashMap

internal class EmailActivationPresenter private constructor(
    private val sourceId: String,
    val arguments: Bundle?,
    override val view: EmailActivationContract.View,
    logger: SdkLogger
) : ActivationPagePresenter(view as ActivationContract.ActivationScreen, logger),
    EmailActivationContract.Presenter {

    /**
     * Set in start; it must run before sendEmail, showResendDialog or the result handler read it.
     */
    lateinit var activationType: ActivationInfo.ActivationType
    lateinit var email: String

    private var isRecoverPassword: Boolean = false
    private var isAccountActivation: Boolean = false
    private var isPublicActivation: Boolean = false
    /**
     * Token paired with the PIN in activateWithPin; it is filled from the arguments or from the
     * email activation response.
     */
    var pinToken: String = ""

    private var formValues = HashMap<String, String>()
    /**
     * Built on the first access to value, then reused for every later observe call in
     * activateWithPin.
     */
    private val resultHandler = lazy(ResultHandlerFactory(this))

    constructor(sourceId: String, arguments: Bundle?, view: EmailActivationContract.View)
        : this(sourceId, arguments, view, ServiceLocator.defaultLogger())

    override fun start() {
        // Uses arguments with !!, so start needs non-null arguments, unlike setupViews, which
        // returns early.
        isRecoverPassword = arguments!!.getBoolean("is_recover_password", false)
        isAccountActivation = arguments.getBoolean("is_account_activation")
        isPublicActivation = arguments.getBoolean("is_public_activation")
        // Order sets precedence: with both is_public_activation and is_recover_password true, the
        // first branch wins and AccountLogin is used.
        activationType = when {
            isAccountActivation || isRecoverPassword -> {
                activationTypeFor(ActivationInfo.Type.AccountLogin.id)
            }
            isPublicActivation -> {
                activationTypeFor(ActivationInfo.Type.PublicLogin.id)
            }
            else -> {
                activationTypeFor(ActivationInfo.Type.Standard.id)
            }
        }
        email = arguments.getString("user_email", "")
        pinToken = arguments.getString("temporary_pin_token", "")
        // A token already present in the arguments means a PIN can be entered right away, so the
        // PIN layout is shown without sending an email.
        if (pinToken.isNotEmpty()) {
            view.showPinLayout()
        }
        (arguments.getSerializable("form_values_arg") as HashMap<String, String>?)?.let {
            formValues = it
        }
    }

    override fun setupViews() {
        if (arguments == null) return
        view.displayTitleText(arguments.getString("title", ""))
        view.displayDescriptionText(
            arguments.getString("message").orEmpty().replace("{0}", "\n\n" + email)
        )

        // The question text is shown only when no PIN token is held yet.
        if (pinToken.isBlank()) {
            view.displayQuestionText(arguments.getString("question_text", ""))
        }

        view.hideProgressBar()
        view.displayOpenEmailText(arguments.getString("button_text", ""))
        view.displayResendText(arguments.getString("resend_text", ""))
    }

    override fun sendEmail() {
        // When offline, only the no-internet dialog is shown and the resend text stays visible.
        if (NetworkStatus.isOnline()) {
            view.hideResendText()
            view.showProgressBar()
            when {
                isRecoverPassword -> resetPassword(email, sourceId)
                isPublicActivation -> {
                    // With a null endpoint no public request is made.
                    activationType.endpoint?.also { url ->
                        ResendEmailRequest(
                            url,
                            arguments!!.getSerializable("public_login_params")!! as HashMap<String, String>,
                            this
                        ).execute()
                    }
                }
                else -> {
                    // The callback writes the returned token into pinToken and updates this
                    // presenter's view.
                    ActivationEmailCallback(this).execute(email,
                        ActivationPagePresenter.apiVersion()
                    )
                }
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun openEmailApp() {
        view.openEmailApp()
    }

    override fun onPasswordResetSuccess() {
        view.hideProgressBar()
        view.showResendText()
        showResendDialog()
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    override fun activateWithPin(pin: CharSequence) {
        // Sends the PIN with pinToken and formValues; results arrive on the view's lifecycle owner
        // as Loading, Success or Error.
        ServiceLocator.accountDataModel()
            .validateTokenInvitation(
                EmailPinRequestData(pin.toString(), pinToken, formValues),
                ActivationPagePresenter.apiVersion()
            )
            .observe(view.getLifecycleOwner(), resultHandler.value)
    }

    override fun refreshResendText() {
        view.displayResendText(arguments?.getString("resend_text", ""))
    }

    /**
     * Titles and messages fall back to fixed translation keys when the activation type defines
     * none; the dialog has only an OK button.
     */
    fun showResendDialog() {
        AlertDialogs.show(
            view as ActivationContract.ActivationScreen,
            translate(
                activationType.emailResendDialogTitle
                    ?: "activation.email_login_screen.dialog_title"
            ),
            translate(
                activationType.emailResendDialogMessage
                    ?: "activation.email_login_screen.dialog_message"
            ),
            translate("general.ok"),
            null
        )
    }

    /**
     * Supplies the PIN-validation observer to the lazy field, and reads the owner's activationType
     * and email when each result arrives.
     */
    private class ResultHandlerFactory(
        private val owner: EmailActivationPresenter
    ) : Function0<NetworkResultCallback<NetworkResult<*>>> {
        override fun invoke() = NetworkResultCallback<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Loading -> AppLog.d("validating token...")
                is NetworkResult.Success -> {
                    // Success logs an Ok login event and then logs in with the invitation token.
                    // EventListOpener shows the event list for the same email when it is invoked.
                    val response = result.data as DsInvitationTokenResponse
                    val token = response.token
                    owner.logLoginEvent(
                        ActivationInfo.Type.fromId(owner.activationType.type), LoginProperty.State.Ok, null
                    )
                    val email = owner.email
                    ServiceLocator.invitationLogin().loginWithToken(
                        email,
                        token,
                        EventListOpener(owner, email)
                    )
                }
                is NetworkResult.Error -> {
                    AppLog.logException(result.exception)

                    // Each error logs a Ko event with the HTTP code, shows the invalid-code layout
                    // and clears the PIN fields after a 2000L delay, before any message is chosen.
                    val httpCode = result.httpCode
                    owner.logLoginEvent(
                        ActivationInfo.Type.fromId(owner.activationType.type), LoginProperty.State.Ko, httpCode
                    )
                    owner.view.showInvalidCodeLayout()
                    owner.view.clearPinFields(2000L)

                    // A null code leaves only the layout change and field clearing, with no
                    // explanatory text.
                    if (httpCode != null) {
                        // Backend error codes returned for PIN validation
                        when (httpCode) {
                            // 1159 shows the expired text, 1161 invalid, 1162 reached limit and
                            // 1163 invalid limit. Any other code opens the generic back-end error
                            // dialog.
                            1159 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.translate(
                                        "activation.email_login_screen.expired_pin_code"
                                    )
                                )
                            }
                            1161 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.translate(
                                        "activation.email_login_screen.invalid_pin_code"
                                    )
                                )
                            }
                            1162 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.translate(
                                        "activation.email_login_screen.reached_limit_pin_code"
                                    )
                                )
                            }
                            1163 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.translate(
                                        "activation.email_login_screen.invalid_pin_code_limit"
                                    )
                                )
                            }
                            else -> {
                                (owner.view as ActivationContract.ActivationScreen)
                                    .showBackEndErrorDialog(httpCode, null)
                            }
                        }
                    }
                }
            }
        }
    }
}
