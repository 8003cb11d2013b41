/*
 * Runs the email activation page. initView picks account or standard activation from the
 * arguments, fills the labels and notices, and leaves the button disabled. It stays disabled until
 * the email is non-blank and every legal requirement is accepted. onContinueClicked sends input
 * without an '@' to a short-code lookup; a valid address starts an EmailCallback task.
 * EmailCallback reads isAccountActivation and activationType, which initView sets, so initView
 * must run before any continue click. On success it shows a confirmation screen or a form. On
 * failure it goes through handleError, which logs a failed login and restores the button.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import android.util.Patterns
import common.ActivationContract
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.HashMap

/**
 * The logger comes only through this private constructor; the public one below supplies
 * ServiceLocator's default logger.
 */
class ActivationPresenter private constructor(
    private val arguments: Bundle?,
    override val view: ActivationContract.View,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), ActivationContract.Presenter {
    /**
     * Set once in initView. It chooses the login type logged on success or failure, and which
     * fallback translation keys the callback uses. It is internal so EmailCallback can read it.
     */
    internal var isAccountActivation = false
    /**
     * Assigned in both branches of initView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activationType: ActivationInfo.ActivationType

    constructor(arguments: Bundle?, view: ActivationContract.View) : this(arguments, view, ServiceLocator.defaultLogger())

    override fun initView() {
        loadLegalRequirements()
        // With no requirements loaded yet nothing is added here; requirements that arrive later
        // are added by onLegalRequirementsLoaded.
        if (requirements.isNotEmpty()) {
            view.addPrireRoPolicies(requirements)
        }

        // A null bundle, or a bundle without this key, yields false, so the page falls back to
        // standard activation.
        isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false
        if (isAccountActivation) {
            activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)
            // For account activation the hint and description are shown exactly as passed in the
            // arguments, without translation, and may be null.
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))
        } else {
            activationType = activationTypeFor(ActivationInfo.Type.Standard.id)
            // When the activation type has no placeholder or hint, the fixed email_login_screen
            // keys are translated instead.
            view.displayEmailInputHint(translate(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
            view.displayEmailInputDescription(translate(activationType.hint ?: "activation.email_login_screen.hint"))
        }

        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))

        // The button is shown but disabled; only updateButtonState enables it once the email and
        // requirements allow.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        val noticesHtml = activationType.noticesHtml
        // Notices are shown only when present and non-empty, and are translated with the
        // activation info's i18n data.
        if (!noticesHtml.isNullOrEmpty()) {
            val activationInfo = activationInfo
            view.showNoticesHtml(strings.translate(noticesHtml, activationInfo.i18n))
        }
    }

    /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
    override fun onLegalRequirementsLoaded() {
        // Returns before touching the view if its lifecycle has not yet reached CREATED.
        if (!view.getLifecycleOwner().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        view.addPrireRoPolicies(requirements)
        updateButtonState()
    }

    /**
     * Re-checks the button because input or acceptance may have changed while the view was
     * detached.
     */
    override fun onViewAttached() {
        updateButtonState()
    }

    override fun onContinueClicked() {
        val email = view.emailInputValue

        // Accepted requirement ids are saved before branching, so both the short-code path and the
        // email path keep them.
        saveAcceptedRequirementIds()

        // Input without an '@' is looked up as a short code
        if (!email.contains("@")) {
            // For example, "ABC123" has no '@' and is looked up for the current brand;
            // EventPolicyCallback is given the raw input, not the normalized value.
            val legalRequirementsManager = ServiceLocator.getLegalRequirementsManager()
            val brandDetails = sample.current().brand()

            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(brandDetails, email.normalize(),
                app.ActivationPagePresenter.EventPolicyCallback(this, email),
                "ActivationPagePresenter")
            return
        }

        // The input is read again here; only this second read is checked for blankness and
        // pattern.
        val emailInput = view.emailInputValue
        if (emailInput.isBlank()) {
            view.showErrorOnTextInputField("This field cannot be empty")
            return
        }

        if (Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
            view.hideButton()
            view.showProgressBar()
            EmailCallback(this).execute(email, ActivationPagePresenter.apiVersion())
        } else {
            // If translate returns null, an empty error text is shown.
            view.showErrorOnTextInputField(strings.translate("account.email.invalid") ?: "")
        }
    }

    override fun onEmailChanged(s: String) {
        updateButtonState()
    }

    /**
     * A null exception shows no dialog and logs a null code. In every case a failed login is
     * logged for the current type and the button replaces the progress bar.
     */
    fun handleError(e: BackEndTask.BackEndException?) {
        if (e != null) {
            view.showBackEndErrorDialog(e.code, e.message)
        }

        val code = e?.code

        if (isAccountActivation) {
            logLoginEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, code)
        } else {
            logLoginEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ko, code)
        }

        view.showButton()
        view.hideProgressBar()
    }

    /**
     * For example, an input of "   " is blank, so the button stays disabled even when all
     * requirements are accepted.
     */
    private fun updateButtonState() {
        if (view.emailInputValue.isBlank() || !allRequirementsAccepted()) {
            view.disableButton()
        } else {
            view.enableButton()
        }
    }

    companion object {
        @JvmStatic
        fun newBundle(): Bundle {
            return Bundle()
        }

        @JvmStatic
        fun onErrorReset(presenter: ActivationPresenter) {
            presenter.handleError(null)
        }
    }

    /**
     * When run, it offers its task to the holder's queue and then drains it. Only the public
     * constructor sets both fields; run dereferences them with !!.
     */
    class QueuedRunnable private constructor() : Runnable {
        var presenter: EmailCallbackHolder? = null
        var task: Runnable? = null

        constructor(presenter: EmailCallbackHolder, task: Runnable) : this() {
            this.presenter = presenter
            this.task = task
        }

        override fun run() {
            val presenter = presenter!!
            val task = task!!
            // A refused offer raises IllegalStateException and the queue is not drained.
            if (!presenter.queue.offer(task)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            presenter.drain()
        }
    }

    /**
     * Turns the activation task's outcome into navigation or an error reset on the presenter that
     * created it.
     */
    class EmailCallback internal constructor(private val presenter: ActivationPresenter) : EmailActivationTask() {
        override fun onSuccess(dsEmailActivationResponse: DsEmailActivationResponse) {
            if (presenter.isAccountActivation) {
                //account activation successfully sent
                val token = dsEmailActivationResponse.token
                // A successful login is logged with no error code.
                presenter.logLoginEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                val bundle = newBundle()
                bundle.putString("title", presenter.translate(presenter.activationType.confirmationTitle
                        ?: "activation.account_login_screen.confirmation_title"))
                bundle.putString("message", presenter.translate(presenter.activationType.confirmationText
                        ?: "activation.account_login_screen.confirmation_text"))
                // The email is read from the view when the response arrives.
                bundle.putString("user_email", presenter.view.emailInputValue)
                bundle.putString("button_text", presenter.translate(presenter.activationType.confirmationOpenEmailButton
                        ?: "activation.account_login_screen.confirmation_open_email_button"))
                bundle.putString("question_text", presenter.translate(presenter.activationType.confirmationSecondaryText
                        ?: "activation.account_login_screen.confirmation_secondary_text"))
                bundle.putString("resend_text", presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle
                        ?: "activation.account_login_screen.confirmation_secondary_button_title"))
                // The confirmation screen receives this flag together with the token returned by
                // the backend.
                bundle.putBoolean("is_account_activation", true)
                bundle.putString("temporary_pin_token", token)
                // An empty map is passed, because no form was filled on this path.
                bundle.putSerializable("form_values_arg", HashMap<String, Any>())
                // The button is restored before navigating, so the page is usable again on return.
                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(bundle)

            } else {
                presenter.logLoginEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)
                //regular activation successfully sent
                if (dsEmailActivationResponse.form.size > 0) {
                    val emailUser = presenter.view.emailInputValue
                    val arguments = newBundle()
                    arguments.putParcelable("email_activation_response_arg", dsEmailActivationResponse)
                    arguments.putSerializable("email_user_arg", emailUser)
                    presenter.view.showButton()
                    presenter.view.hideProgressBar()
                    presenter.view.showActivationForm(arguments)
                } else {
                    val token = dsEmailActivationResponse.token
                    val bundle = newBundle()
                    bundle.putString("title", presenter.translate(presenter.activationType.confirmationTitle
                            ?: "activation.email_login_screen.confirmation_title"))
                    bundle.putString("message", presenter.translate(presenter.activationType.confirmationText
                            ?: "activation.email_login_screen.confirmation_text"))
                    bundle.putString("user_email", presenter.view.emailInputValue)
                    bundle.putString("button_text", presenter.translate(presenter.activationType.confirmationOpenEmailButton
                            ?: "activation.email_login_screen.confirmation_open_email_button"))
                    bundle.putString("question_text", presenter.translate(presenter.activationType.confirmationSecondaryText
                            ?: "activation.email_login_screen.confirmation_secondary_text"))
                    bundle.putString("resend_text", presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle
                            ?: "activation.email_login_screen.confirmation_secondary_button_title"))
                    // Marks the confirmation as standard rather than account activation.
                    bundle.putBoolean("is_account_activation", false)
                    bundle.putString("temporary_pin_token", token)
                    bundle.putSerializable("form_values_arg", HashMap<String, Any>())

                    presenter.view.showButton()
                    presenter.view.hideProgressBar()
                    presenter.view.showActivationSuccess(bundle)
                }
            }
        }

        override fun onError(throwable: Throwable) {
            // After the base handling, resets with a null exception, so no backend dialog is shown
            // for this path.
            super.onError(throwable)
            onErrorReset(presenter)
        }

        /**
         * Here the backend exception is passed on, so the dialog shows its code and message and
         * the same code is logged.
         */
        override fun logError(e: BackEndTask.BackEndException?) {
            super.logError(e)
            presenter.handleError(e)
        }
    }
}
