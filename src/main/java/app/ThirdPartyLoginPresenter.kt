/*
 * Drives the third-party login activation page. renderForm builds input fields from the activation
 * type's form, adds legal requirements and texts. submit then checks mandatory fields, calls the
 * activation model and updates the view for Loading, Success and Error results. fieldValues is
 * filled by renderForm and read by submit, so renderForm must run first; otherwise submit sends an
 * empty input map. On success the account is saved, a code taken from the response url is
 * activated, and either the single invitation is installed or the event list is shown.
 */
package app

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Type
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.launch
import o.AppLogger
import o.SdkLogger
import o.ServiceLocator
import o.sample

class ThirdPartyLoginPresenter private constructor(
    override val view: ThirdPartyLoginContract.View,
    private val accountStore: EventRepository,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), ThirdPartyLoginContract.Presenter {

    /**
     * Looked up once, at construction, by the third-party login type id.
     */
    private val activationType = activationTypeFor(Type.ThirdPartyLogin.id)
    /**
     * Maps each form field key, which is also its view tag, to its definition.
     */
    private val fieldValues: HashMap<String, Field> = HashMap()

    /**
     * Takes the repository and logger from ServiceLocator.
     */
    constructor(view: ThirdPartyLoginContract.View) : this(
        view,
        ServiceLocator.eventRepository(),
        ServiceLocator.defaultLogger()
    )

    override fun renderForm() {
        // toMap keeps the FieldComparator order, so fields are added to the view in sorted order.
        activationType.form
            .toList()
            .sortedWith(o.FieldComparator<Any?>())
            .toMap()
            .forEach { (key, field) ->
                fieldValues[key] = field
                // Select fields become spinners; every other type becomes a text field with its
                // placeholder.
                if (Field.FieldType.fromString(field.type) == Field.FieldType.Select)
                    view.addSpinnerInputField(key, field.values, field.label)
                else
                    view.addTextInputField(Field.FieldType.fromString(field.type), key, field.label, field.placeholder)
            }
        loadLegalRequirements()
        // With pending requirements the button stays disabled until updateButtonState finds all of
        // them accepted.
        if (requirements.isNotEmpty()) {
            view.addPrireRoPolicies(requirements)
            view.disableButton()
        } else {
            view.enableButton()
        }
        view.hideProgressBar()
        // Title, description and button label fall back to fixed translation keys when the
        // activation type has none.
        view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // Notices are shown only when present and non-empty, translated with activationInfo.i18n.
        activationType.noticesHtml?.let { noticesHtml ->
            if (noticesHtml.isNotEmpty()) view.showNoticesHtml(strings.translate(noticesHtml, activationInfo.i18n))
        }
    }

    override fun submit() {
        var shouldActivate = true
        // The loop stops at the first blank mandatory field, so one error shows per submit.
        // Because fieldValues is a HashMap, "first" follows hash order, not display order.
        for ((tag, field) in fieldValues) {
            val value = view.getValueFromViewWithTag(tag)
            if (!field.optional && value.isBlank()) {
                view.showErrorOnTextInputFieldWithTag(tag, strings.translate("activation.mandatory_field_error"))
                shouldActivate = false
                break
            }
        }

        if (shouldActivate) {
            // Both steps run before the request is built, and only when validation passed.
            resetSession()
            saveAcceptedRequirementIds()
            val inputValues: MutableMap<String, String> = HashMap()
            // Every field is read again from the view, so optional fields are sent too, even when
            // blank.
            fieldValues.keys.forEach { key -> inputValues[key] = view.getValueFromViewWithTag(key) }
            activationType.endpoint?.let {
                // The request is made only for a non-empty endpoint; otherwise submit returns with
                // no view change.
                if (it.isNotEmpty()) {
                    with(ServiceLocator.activationModel()) {
                        // The result is observed with the view's lifecycle owner and goes through
                        // Loading before Success or Error.
                        activateViaThirdPartyLogin(it, sample.current().brand(), inputValues)
                            .observe(view.getLifecycleOwner()) { result ->
                                when (result) {
                                    is NetworkResult.Success<*> -> {
                                        // The success payload is treated as a
                                        // TplInvitationResponse.
                                        val thirdPartyAPIData = result.data as TplInvitationResponse
                                        logLoginEvent(Type.ThirdPartyLogin ,LoginProperty.State.Ok, null)
                                        view.showButton()
                                        view.hideProgressBar()
                                        // With an empty account name, nothing happens after the
                                        // button and progress bar are reset.
                                        if (thirdPartyAPIData.accountName.isNotEmpty()) {
                                            // Inside this coroutine the steps run in order: save
                                            // the account, activate any code, then navigate.
                                            ServiceLocator.scope.launch {
                                                accountStore.saveAccount(
                                                    DBAccount(
                                                        thirdPartyAPIData.accountName,
                                                        DBAccount.Type.ThirdPartyClient,
                                                        sample.current().brand(),
                                                        it,
                                                        inputValues,
                                                        identifier = thirdPartyAPIData.accountName
                                                    )
                                                )

                                                // Everything after the first "?" is the code; for
                                                // example "a/b?XYZ" gives "XYZ". A null url or one
                                                // without "?" skips activation.
                                                val urlWithCode = (thirdPartyAPIData as InvitationResponse?)?.url.orEmpty()
                                                if ("?" in urlWithCode) {
                                                    val code = urlWithCode.substringAfter("?")
                                                    activateWithCode(code)
                                                }
                                                val invitations = thirdPartyAPIData.invitations
                                                // Exactly one invitation installs its actcode
                                                // directly. A null list, an empty one or several
                                                // invitations show the event list for the account.
                                                if (invitations != null && invitations.size == 1) {
                                                    view.installEvent(invitations[0].actcode)
                                                } else {
                                                    view.showEventListFragment(thirdPartyAPIData.accountName)
                                                }
                                            }
                                        }
                                    }
                                    is NetworkResult.Error<*> -> {
                                        AppLogger.error("thirdParty activation failed with: ${result.exception}")
                                        val httpCode = result.httpCode
                                        if (httpCode != null) {
                                            val code = httpCode
                                            // A 401 gives reason 1704 and any other HTTP code
                                            // gives 1703, for example 500 gives 1703.
                                            val reason = if (code == 401) 1704 else 1703
                                            logLoginEvent(Type.ThirdPartyLogin ,LoginProperty.State.Ko, reason)
                                            view.showBackEndErrorDialog(code, null)
                                        } else {
                                            // Without an HTTP code the failure is logged with no
                                            // reason and no dialog is shown.
                                            logLoginEvent(Type.ThirdPartyLogin ,LoginProperty.State.Ko, null)
                                        }
                                        // Both error branches bring back the button that Loading
                                        // hid.
                                        view.showButton()
                                        view.hideProgressBar()
                                    }
                                    is NetworkResult.Loading -> {
                                        AppLogger.log("loading thirdParty activation...")
                                        // The button stays hidden until a Success or Error result
                                        // shows it again.
                                        view.hideButton()
                                        view.showProgressBar()
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
    override fun onLegalRequirementsLoaded() {
        // Below CREATED the view is not updated.
        if (!view.getLifecycleOwner().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        view.addPrireRoPolicies(requirements)
        updateButtonState()
    }

    override fun updateButtonState() {
        // Called again whenever acceptance changes, so the button always follows
        // allRequirementsAccepted.
        if (allRequirementsAccepted()) view.enableButton() else view.disableButton()
    }
}
