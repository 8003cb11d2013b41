/*
 * Drives the public-login activation page. show builds one input per form field in field order,
 * records the fields in fieldValues, adds legal requirements and texts, and starts with the button
 * disabled. Field, refresh and requirement events enable the button only when every required field
 * is non-blank and all requirements are accepted. submit sends the current view values to the
 * type's endpoint. The lazily created observer then either activates with a code taken from the
 * returned URL's query, shows an email confirmation, or reports an error.
 */
package o

import app.ActivationPagePresenter
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Type
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import common.ActivationPublicLoginContract

class PublicLoginPresenter private constructor(
    override val view: ActivationPublicLoginContract.View,
    logger: SdkLogger) : ActivationPagePresenter(view, logger), ActivationPublicLoginContract.Presenter {

    /**
     * Uses the default logger from ServiceLocator.
     */
    constructor(view: ActivationPublicLoginContract.View) : this(view, ServiceLocator.defaultLogger())

    /**
     * Maps each view tag to its Field. show fills it, and submit and allFieldsValid read it.
     * Before show runs it is empty, so allFieldsValid returns true.
     */
    private var fieldValues = HashMap<String, ActivationInfo.Field>()
    /**
     * Resolved once at construction from the public-login type id.
     */
    private val activationType = activationTypeFor(Type.PublicLogin.id)

    override fun show() {
        // toMap on the sorted pairs keeps their order, so the view receives fields sorted by Field
        // rather than in map order.
        activationType.form.toList().sortedWith(FieldComparator<Any?>()).toMap().let { form ->
            form.forEach { entry ->
                entry.key.let { key ->
                    entry.value.let { field ->
                        fieldValues[key] = field
                        // Select fields become spinners with their allowed values. Every other
                        // type is passed, parsed, to a text input.
                        if (Field.FieldType.fromString(field.type) == Field.FieldType.Select) {
                            view.addSpinnerInputField(key, field.values, field.label)
                        } else {
                            view.addTextInputField(
                                Field.FieldType.fromString(field.type), key, field.label, field.placeholder)
                        }
                    }
                }
            }
        }
        // Policies
        loadLegalRequirements()
        // Only requirements already present are added here; ones that arrive later are added by
        // onLegalRequirementsLoaded.
        if (requirements.isNotEmpty()) {
            view.addPrireRoPolicies(requirements)
        }
        // The button starts disabled until updateButtonState finds the form complete.
        view.disableButton()
        // When the type has no title, the translation key itself is translated.
        view.displayTitleText(translate(activationType.title
                ?: "activation.public_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text
                ?: "activation.public_login_screen.text"))
        view.displayButtonText(translate("general.continue"))
        // Notices are translated with activationInfo.i18n and shown only when the HTML is non-null
        // and non-empty.
        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                view.showNoticesHtml(strings.translate(html, activationInfo.i18n))
            }
        }
    }

    override fun submit() {
        // With any required field blank, submit does nothing and makes no request.
        if (allFieldsValid()) {
            clearFieldErrors()
            saveAcceptedRequirementIds()
            // One entry per key in fieldValues, read from the view at submit time; keys "email"
            // and "name" give a two-entry payload.
            val payload = HashMap<String, String>().also {
                fieldValues.forEach { entry ->
                    entry.key.let { key ->
                        entry.value.also { _ ->
                            val value = view.getValueFromViewWithTag(key)
                            it[key] = value
                        }
                    }
                }
            }
            // Without an endpoint, submit ends after saving the accepted requirement ids.
            activationType.endpoint?.let { endpoint ->
                val liveData = ServiceLocator.activationModel().activateViaPublicLogin(endpoint, sample.current().brand(), payload)
                        .map { Pair(payload, it) }
                // Every submit observes a new LiveData with this same lazily created observer.
                val observer = this.observer
                liveData.observe(view.getLifecycleOwner(), observer)
            }
        }
    }

    private val observer by lazy {
        Observer<Pair<Map<String, String>, NetworkResult<*>>> { pair ->
            val fields = pair.first
            val result = pair.second
            if (result is NetworkResult.Success) {
                // Success data is treated as DsPublicLoginExtraResponse.
                val data = result.data as DsPublicLoginExtraResponse
                logLoginEvent(Type.PublicLogin, LoginProperty.State.Ok, null)
                // The query part of the returned URL, if any, is used to activate directly
                val code = if (data.url.isNotEmpty()) data.url.substringAfterLast("?", "") else ""

                // A URL ending in "?abc" gives code "abc"; a URL without "?", or an empty one,
                // gives "" and leads to the confirmation screen.
                if (code.isNotEmpty()) {
                    activateWithCode(code)
                } else {
                    // A payload without an "email" key shows an empty address.
                    val email = fields["email"] ?: ""
                    // The payload was built as a HashMap, which putSerializable needs.
                    val params = fields as HashMap<String, String>
                    view.showActivationSuccess(Bundle().apply {
                        putString("title", translate("activation.public_login_screen.confirmation_title")
                                ?: "")
                        putString("message", translate("activation.public_login_screen.confirmation_text")
                                ?: "")
                        putString("user_email", email)
                        putString("button_text", translate("activation.public_login_screen.confirmation_open_email_button")
                                ?: "")
                        putString("question_text", translate("activation.public_login_screen.confirmation_secondary_text")
                                ?: "")
                        putString("resend_text", translate("activation.public_login_screen.confirmation_secondary_button_title")
                                ?: "")
                        putBoolean("is_public_activation", true)
                        // The complete submitted payload travels with the success screen's
                        // arguments.
                        putSerializable("public_login_params", params)
                    })
                }
            } else if (result is NetworkResult.Error) {
                // Failures are logged, recorded as a Ko login event, and reported through the
                // view.
                AppLogger.log(result.exception)
                logLoginEvent(Type.PublicLogin, LoginProperty.State.Ko, null)
                view.showActivationError()
            } else if (result is NetworkResult.Loading) {
                // Loading only logs; any other result state is ignored.
                AppLogger.log("activating via public login...")
            }
        }
    }

    /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
    override fun onLegalRequirementsLoaded() {
        // Skips the update unless the page's lifecycle is at least CREATED.
        if (!view.getLifecycleOwner().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        view.addPrireRoPolicies(requirements)
        // Newly added requirements are unaccepted, so the button state is recomputed.
        updateButtonState()
    }

    override fun onFieldChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        // Both checks must pass: filled fields with one unaccepted requirement keep the button
        // disabled.
        if (allFieldsValid() && allRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onFieldsRefreshed() {
        updateButtonState()
    }

    /** The form shows no field errors (a blank required field only keeps the button disabled): there is none to clear. */
    private fun clearFieldErrors() {}

    /**
     * Reads each tagged view's current value rather than any cached input.
     */
    private fun allFieldsValid(): Boolean {
        for (entry in fieldValues) {
            val key = entry.key
            val field = entry.value
            val value = view.getValueFromViewWithTag(key)
            // Optional fields may be blank; a required field holding only spaces counts as blank
            // and stops the check at once.
            if (!field.optional && value.isBlank()) {
                return false
            }
        }
        return true
    }

}
