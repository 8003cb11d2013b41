/*
 * Builds the login form at run time. ThirdPartyLoginPresenter calls addTextInputField or
 * addSpinnerInputField for each field, each input is tagged with the field's id inside
 * formContainer, and values are later read back by that tag. Errors are set on the TextInputLayout
 * around a tagged input, and a field's error is cleared as soon as its text changes. The presenter
 * decides the outcome: an error dialog, the check-your-mail page with its bundle, or the sync of
 * the one invited event.
 */
package com.prirero.android.activation.thirdpartylogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import app.ThirdPartyLoginContract
import app.ThirdPartyLoginPresenter
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentThirdPartyLoginActivationBinding
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.models.ActivationInfo
import common.FormEditText

/**
 * The third-party-login page (activation page type `third_party_login`): the form of the page's fields is sent
 * to its endpoint (the third-party provider's login); the account it answers is kept, and its one invited event is
 * joined, or the account's event list opened.
 */
class ActivationThirdPartyLoginFragment : ActivationPageFragment(), ThirdPartyLoginContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var binding: FragmentThirdPartyLoginActivationBinding
    private lateinit var presenter: ThirdPartyLoginContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentThirdPartyLoginActivationBinding.inflate(inflater, container, false)
        titleTextView = binding.title
        descriptionTextView = binding.description
        button = binding.continueButton
        progressBar = binding.progressBar
        noticesHtml = binding.noticesHtml
        policyContainer = binding.prireRoPolicyContainer

        presenter = ThirdPartyLoginPresenter(this)
        presenter.renderForm()
        button.setOnClickListener { if (isButtonEnabled) presenter.submit() }
        return binding.root
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.updateButtonState()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val inputLayout = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The tag is the field id given to createTextInputFieldWithLabel, so typing clears only
        // that field's error.
        inputLayout.findViewWithTag<FormEditText>(id).doAfterTextChanged { clearErrorOnTextInputFieldWithTag(id) }
        binding.formContainer.addView(inputLayout)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        binding.formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * A text field gives its text, and a spinner gives the identifier of its selected entry from
     * its adapter in activationSpinnerDataAdapters. A missing adapter or data, or no selection
     * (position -1, for which getOrNull returns null), gives an empty string, as does a missing
     * tag.
     */
    override fun getValueFromViewWithTag(id: String): String =
        when (val inputField = binding.formContainer.findViewWithTag<View>(id)) {
            is FormEditText -> inputField.text.toString()
            is Spinner -> activationSpinnerDataAdapters[id]?.data?.getOrNull(inputField.selectedItemPosition)?.identifier ?: ""
            else -> ""
        }

    override fun showErrorOnTextInputFieldWithTag(tag: String, message: String) {
        textInputLayoutOf(tag)?.error = message
    }

    private fun clearErrorOnTextInputFieldWithTag(tag: String) {
        textInputLayoutOf(tag)?.error = null
    }

    /**
     * The tagged view is the inner edit text, so its parents are walked upward to the nearest
     * TextInputLayout. The result is null when the tag is not found or no such ancestor exists.
     */
    private fun textInputLayoutOf(tag: String): TextInputLayout? =
        binding.formContainer.findViewWithTag<View>(tag)?.let { input ->
            generateSequence(input.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()
        }

    override fun showActivationError() {
        // Shows the back-end error dialog with the activation-assistance text key.
        showBackEndErrorDialog(1601, "instantiation.activation_assistance")
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    /** The one event the account is invited to is joined (as an invitation). */
    override fun installEvent(code: String?) {
        // A missing or empty code opens nothing, and the page stays as it is.
        if (code.isNullOrEmpty()) return
        // isAnInvitation(true) is chained onto the params to mark the join as an invitation, and
        // no attendee pair is passed.
        val route = SyncFragment.openSync(code, SyncParams.openedFromEventList(false).isAnInvitation(true), null)
        showFragment(route.actionId, route.arguments, false, true)
    }
}
