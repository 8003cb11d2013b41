package o

import android.os.Bundle
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.HashMap
import kotlin.jvm.functions.Function0

internal class EmailActivationPresenter private constructor(
    private val sourceId: String,
    val arguments: Bundle?,
    val view: EmailActivationContract.View,
    logger: ActivationLogger
) : BaseActivationPresenter(view as BaseContract.View, logger),
    EmailActivationContract.Presenter {

    lateinit var activationType: ActivationInfo.ActivationType
    lateinit var email: String

    private var isRecoverPassword: Boolean = false
    private var isAccountActivation: Boolean = false
    private var isPublicActivation: Boolean = false
    var pinToken: String = ""

    private var formValues = HashMap<String, String>()
    private val resultHandler = lazy(ResultHandlerFactory(this))

    constructor(sourceId: String, arguments: Bundle?, view: EmailActivationContract.View)
        : this(sourceId, arguments, view, ServiceLocator.activationLogger())

    override fun start() {
        isRecoverPassword = arguments!!.getBoolean("is_recover_password", false)
        isAccountActivation = arguments.getBoolean("is_account_activation")
        isPublicActivation = arguments.getBoolean("is_public_activation")
        activationType = when {
            isAccountActivation || isRecoverPassword -> {
                findActivationType(ActivationInfo.Type.AccountLogin.id)
            }
            isPublicActivation -> {
                findActivationType(ActivationInfo.Type.PublicLogin.id)
            }
            else -> {
                findActivationType(ActivationInfo.Type.Standard.id)
            }
        }
        email = arguments.getString("user_email", "")
        pinToken = arguments.getString("temporary_pin_token", "")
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

        if (pinToken.isBlank()) {
            view.displayQuestionText(arguments.getString("question_text", ""))
        }

        view.hideProgressBar()
        view.displayOpenEmailText(arguments.getString("button_text", ""))
        view.displayResendText(arguments.getString("resend_text", ""))
    }

    override fun sendEmail() {
        if (NetworkUtils.isConnected()) {
            view.hideResendText()
            view.showProgressBar()
            when {
                isRecoverPassword -> recoverPassword(email, sourceId)
                isPublicActivation -> {
                    activationType.endpoint?.also { url ->
                        ResendEmailRequest(
                            url,
                            arguments!!.getSerializable("public_login_params")!! as HashMap<String, String>,
                            this
                        ).execute()
                    }
                }
                else -> {
                    ActivationEmailCallback(this).execute(email,
                        BaseActivationPresenter.apiVersion()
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
        ActivationApiProvider.api()
            .validateTokenInvitation(
                EmailPinRequestData(pin.toString(), pinToken, formValues),
                BaseActivationPresenter.apiVersion()
            )
            .observe(view.getLifecycleOwner(), resultHandler.value)
    }

    override fun refreshResendText() {
        view.displayResendText(arguments?.getString("resend_text", ""))
    }

    fun showResendDialog() {
        AlertDialogs.show(
            view as BaseContract.View,
            localize(
                activationType.emailResendDialogTitle
                    ?: "activation.email_login_screen.dialog_title"
            ),
            localize(
                activationType.emailResendDialogMessage
                    ?: "activation.email_login_screen.dialog_message"
            ),
            localize("general.ok"),
            null
        )
    }

    private class ResultHandlerFactory(
        private val owner: EmailActivationPresenter
    ) : Function0<NetworkResultCallback<NetworkResult>> {
        override fun invoke() = NetworkResultCallback<NetworkResult> { result ->
            when (result) {
                is NetworkResult.Loading -> AppLog.logDebug("validating token...")
                is NetworkResult.Success -> {
                    val response = result.data as DsInvitationTokenResponse
                    val token = response.token
                    owner.trackLogin(
                        owner.activationType.type, LoginProperty.State.Ok, null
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

                    val httpCode = result.httpCode
                    owner.trackLogin(
                        owner.activationType.type, LoginProperty.State.Ko, httpCode
                    )
                    owner.view.showInvalidCodeLayout()
                    owner.view.clearPinFields(2000L)

                    if (httpCode != null) {
                        // Backend error codes returned for PIN validation
                        when (httpCode) {
                            1159 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.localize(
                                        "activation.email_login_screen.expired_pin_code"
                                    )
                                )
                            }
                            1161 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.localize(
                                        "activation.email_login_screen.invalid_pin_code"
                                    )
                                )
                            }
                            1162 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.localize(
                                        "activation.email_login_screen.reached_limit_pin_code"
                                    )
                                )
                            }
                            1163 -> {
                                owner.view.displayInvalidCodeText(
                                    owner.localize(
                                        "activation.email_login_screen.invalid_pin_code_limit"
                                    )
                                )
                            }
                            else -> {
                                (owner.view as BaseContract.View)
                                    .showBackEndErrorDialog(httpCode, null)
                            }
                        }
                    }
                }
            }
        }
    }
}
