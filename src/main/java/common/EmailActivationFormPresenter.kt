/*
 * Builds an email activation form from a response parcelled into the argument bundle, then
 * validates it and hands the entered values on to the view. setUpForm fills the fields map that
 * isValid, onFormChanged and submitForm all read, so it must run first. Before it has run, the map
 * is empty, so isValid returns true. Text comes from activationType properties where set,
 * otherwise from fixed translation keys.
 */
package common

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import java.util.Comparator
import java.util.HashMap
import kotlin.Pair
import kotlin.comparisons.compareValues
import app.ActivationPagePresenter
import o.SdkLogger
import o.ServiceLocator

/**
 * The public constructor delegates here with ServiceLocator.defaultLogger().
 */
class EmailActivationFormPresenter private constructor(
    private val args: Bundle?,
    override val view: EmailFormContract.View,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), EmailFormContract.Presenter {

    /**
     * Both stay empty until setUpForm finds a response.
     */
    private var token = ""
    private var userEmail = ""

    /**
     * Keyed by form key, filled only in setUpForm.
     */
    private val fields = HashMap<String, ActivationInfo.Field>()
    private val activationType: ActivationInfo.ActivationType

    constructor(args: Bundle?, view: EmailFormContract.View) : this(
        args,
        view,
        ServiceLocator.defaultLogger()
    )

    init {
        // Resolved once for the Standard type id; each of its nullable text properties falls back
        // to a default key at use.
        activationType = activationTypeFor(ActivationInfo.Type.Standard.id)
    }

    override fun setUpForm() {
        val response = args?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        // With null args or no parcelable under that key, nothing is set up: no fields, no title
        // and no button change.
        response?.let {

            token = response.token
            // args is non-null here because the response was read from it; a missing email gives
            // "".
            userEmail = args!!.getString("email_user_arg", "")
            val form = response.form


            // Entries are sorted by field through FieldComparator, and toMap keeps that order, so
            // the view receives inputs in sorted order even though fields is an unordered HashMap.
            val formItems = form.toList().sortedWith(
                FieldComparator<Any>()
            ).toMap()

            for ((key, value) in formItems) {
                fields[key] = value

                // Select fields become spinners with their value list; every other parsed type
                // becomes a text input of that type.
                if (ActivationInfo.Field.FieldType.fromString(value.type) ==
                    ActivationInfo.Field.FieldType.Select
                ) {
                    view.addSpinnerInputField(key, value.values, value.label)
                } else {
                    view.addTextInputField(
                        ActivationInfo.Field.FieldType.fromString(value.type),
                        key,
                        value.label,
                        value.placeholder
                    )
                }
            }

            // Starts disabled; onFormChanged enables it once every required field is filled.
            view.disableButton()

            // createAccount chooses the create title over the update title.
            if (response.createAccount) {
                view.displayTitleText(translate(activationType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"))
            } else {
                view.displayTitleText(translate(activationType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"))
            }
            view.displayButtonText(translate("general.continue"))
        }
    }

    override fun submitForm() {
        if (isValid()) {
            val fieldMapping = HashMap<String, String>()
            // Each value is read from the view by its key tag at submit time, so the map reflects
            // what is on screen now.
            for ((key) in fields) {
                fieldMapping[key] = view.getValueFromViewWithTag(key)
            }

            val bundle = Bundle()
            bundle.putString("title", translate(activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title"))
            bundle.putString("message", translate(activationType.confirmationText ?: "activation.email_login_screen.confirmation_text"))
            bundle.putString("user_email", userEmail)
            bundle.putString("button_text", translate(activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button"))
            bundle.putString("question_text", translate(activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text"))
            bundle.putString("resend_text", translate(activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title"))
            // The bundle marks this as a non-account activation and carries the token as a
            // temporary PIN token along with the form values.
            bundle.putBoolean("is_account_activation", false)
            bundle.putString("temporary_pin_token", token)
            bundle.putSerializable("form_values_arg", fieldMapping)

            view.showButton()
            view.showActivationSuccess(bundle)
        }
    }

    /**
     * Stops at the first required field whose view value is blank. For example, a required field
     * holding "  " returns false. Optional fields never fail.
     */
    private fun isValid(): Boolean {
        for (entry in fields.entries) {
            val key = entry.key
            val field = entry.value
            val fieldValue = view.getValueFromViewWithTag(key)
            if (!field.optional && fieldValue.isBlank()) {
                return false
            }
        }
        return true
    }


    /**
     * Re-runs full validation on each change and toggles the button to match.
     */
    override fun onFormChanged() {
        if (isValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Orders pairs by their Field values only, through each Field's own compareTo; keys are
     * ignored. sortedWith is stable, so equal fields keep the form map's order.
     */
    class FieldComparator<T> : Comparator<Pair<String, ActivationInfo.Field>> {
        override fun compare(a: Pair<String, ActivationInfo.Field>, b: Pair<String, ActivationInfo.Field>): Int =
            compareValues(
                a.second as Comparable<Any>,
                b.second as Comparable<Any>
            )
    }

}
