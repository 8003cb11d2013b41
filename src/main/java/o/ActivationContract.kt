/*
 * Declares the contracts that activation pages and their presenters talk through. The outer
 * interface gives entries by position. Nested interfaces cover shared screen calls, the form and
 * event-login views, presenters, a password screen and an analytics tracker. Presenters call
 * ActivationScreen methods to swap fragments, toggle the button and progress bar, and show
 * dialogs. Through getLifecycleOwner they observe LiveData only while the view lives.
 */
package o

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import java.util.ArrayList
import com.google.common.util.concurrent.ListenableFuture

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

interface ActivationContract {
    fun entryIds(): List<Int>
    /**
     * entryAt delivers an entry asynchronously through a ListenableFuture, while getItem returns
     * one directly for a position.
     */
    fun entryAt(position: Int): ListenableFuture<ActivationEntry>

    fun getItem(position: Int): ActivationEntry

    /**
     * Separates a form activation screen into a View that builds fields and shows results (an
     * activation screen, which its presenter drives), and a Presenter handling done and cancel.
     */
    interface View : BaseContract.View, ActivationScreen {
        /**
         * Fields are created at runtime and identified by a string id; getValueFromViewWithTag
         * takes such a string to read a value back.
         */
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType,
            id: String,
            label: String,
            placeholder: String
        )

        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )

        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle)
        /**
         * showNoticesHtml and addPrireRoPolicies repeat ActivationView's signatures, so a class
         * implementing both interfaces needs one method for each.
         */
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun getValueFromViewWithTag(id: String): String
    }

    interface Presenter : BaseContract.Presenter {
        fun onDone()
        fun onCancel()
    }

    interface ActivationScreen {
        fun showActivationEventLoginFragment()
        /**
         * LiveData observed with this owner stops delivering once the view's lifecycle is
         * destroyed.
         */
        fun getLifecycleOwner(): LifecycleOwner
        fun setButtonFontColor(buttonFontColor: Int)
        fun setButtonColor(buttonColor: Int)
        fun enableButton()
        fun disableButton()
        /**
         * AccountLoginPresenter hides the button and shows the progress bar while a lookup runs,
         * and reverses both when it ends or is cancelled.
         */
        fun hideButton()
        fun showButton()
        fun displayTitleText(title: String)
        fun displayDescriptionText(description: String)
        fun displayButtonText(text: String)
        fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>)
        fun showActivationAccountLoginLandingFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationPublicLoginFragment()
        fun showEventListFragment(email: String)
        fun showActivationWithScanFragment()
        fun showActivationListPageFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationUniversalLoginFragment()
        fun showActivationSsoFragment()
        /**
         * Takes a nullable bundle and explicit back-stack flags, unlike the fixed show...Fragment
         * calls, which take no arguments.
         */
        fun showFragment(
            id: Int,
            bundle: Bundle?,
            addToBackStack: Boolean,
            clearBackStack: Boolean
        )
        fun showDialog(
            title: String,
            message: String,
            positiveButtonLabel: String,
            negativeButtonLabel: String,
            additionalArg: Any
        )
        /**
         * i18nKey is nullable, so an error can be shown by code alone.
         */
        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?)
        fun showToastMessage(message: String)
        fun showNoInternetDialog()
        fun showProgressBar()
        fun hideProgressBar()
    }

    /** The event-login page (type StandardPlus): the attendee's e-mail and the event's code as password. */
    interface ActivationView : ActivationScreen {
        val emailInputValue: String
        val passwordInputValue: String
        fun displayEmailInputHint(emailInputHint: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showReopenEventDialog(code: String, title: String, message: String)
        fun activateWithActivationPlus(code: String, activationPlus: com.prirero.android.domain.data.model.node.NodeInfo.ActivationPlus)
    }

    interface ActivationPresenter {
        fun showLoginScreen()
        fun onFormChanged()
        fun onLoginClicked()
        fun onEmailEntered(email: String)
        fun onLoginFailed()
        fun onPasswordTextChanged(text: String)
        fun onEmailTextChanged(text: String)
    }

    /**
     * Reads both password fields back as strings and gives match and mismatch feedback as separate
     * calls, each with its own message.
     */
    interface PasswordScreen {

        fun displayPasswordDescription(description: String, colorCode: Int)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
        fun displayPasswordConfirmNotMatch(message: String)
        fun displayPasswordConfirmMatch(message: String)
    }

    interface ActivationTracker {
        fun trackStarted()
        /**
         * Attempts and outcomes each carry the activation type, a login state and an Int that may
         * be null.
         */
        fun trackAttempt(type: ActivationInfo.Type, state: LoginProperty.State, value: Int?)
        fun trackOutcome(type: ActivationInfo.Type, state: LoginProperty.State, value: Int?)
        fun trackCode(code: String)
        fun trackCancelled()
        fun trackCompleted()
    }
}
