/*
 * Binds the event-login layout into the shared page fields and starts an ActivationPlusPresenter
 * on this view. Every edit, checkbox tap and button click is forwarded to that presenter. The
 * presenter reads the inputs back through emailInputValue and passwordInputValue and drives the
 * page through the display calls. Once the event's requirements are accepted, the presenter gets
 * the code, and activateWithActivationPlus navigates to the sync screen for it.
 */
package com.prirero.android.activation.eventlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentEventLoginActivationBinding
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import o.ActivationContract
import o.ActivationPlusPresenter
import o.Translator

/**
 * The event-login page (activation page type `standard_plus`): the attendee types the e-mail the event knows
 * and the event's code as password; o.ActivationPlusPresenter checks the event's legal requirements and joins the
 * event with the e-mail sent as the page's attendee field (`pax_field`/`pax_value`).
 */
class ActivationEventLoginFragment : ActivationPageFragment(), ActivationContract.ActivationView,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var binding: FragmentEventLoginActivationBinding
    private lateinit var presenter: ActivationContract.ActivationPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventLoginActivationBinding.inflate(inflater, container, false)
        titleTextView = binding.titleTextView
        descriptionTextView = binding.descriptionTextView
        button = binding.button
        progressBar = binding.progressBar
        noticesHtml = binding.noticesHtml
        // Set before the presenter is created, as are the fields above, because showLoginScreen
        // runs on this view right away.
        policyContainer = binding.prireRoPolicyContainer

        presenter = ActivationPlusPresenter(this)
        presenter.showLoginScreen()

        // editText is asserted non-null on each TextInputLayout, and a null Editable becomes an
        // empty string, so the presenter always receives a String.
        binding.emailTextInput.editText!!.doAfterTextChanged { presenter.onEmailTextChanged(it?.toString().orEmpty()) }
        binding.passwordTextInput.editText!!.doAfterTextChanged { presenter.onPasswordTextChanged(it?.toString().orEmpty()) }
        // A click logs in only while the page's isButtonEnabled flag is set.
        button.setOnClickListener { if (isButtonEnabled) presenter.onLoginClicked() }
        return binding.root
    }

    /**
     * Both values are read live from the fields on each access, not cached from the change
     * callbacks.
     */
    override val emailInputValue: String
        get() = binding.emailTextInput.editText!!.text.toString()

    override val passwordInputValue: String
        get() = binding.passwordTextInput.editText!!.text.toString()

    override fun displayEmailInputHint(emailInputHint: String) {
        binding.emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        binding.passwordTextInput.hint = passwordInputHint
    }

    override fun onPolicyCheckBoxClicked() {
        // A policy checkbox tap counts as a form change, so the presenter can re-evaluate the
        // form.
        presenter.onFormChanged()
    }

    /** The event's requirements were accepted: the code is checked and the event joined with the attendee's e-mail. */
    override fun onEventPolicyAccepted(activationCode: String) {
        presenter.onEmailEntered(activationCode)
    }

    override fun showReopenEventDialog(code: String, title: String, message: String) {
        val translator = Translator.instance
        // The OK and Cancel labels come from the Translator, and the event code is passed on with
        // them to showDialog.
        showDialog(title, message, translator.translate("general.ok"), translator.translate("general.cancel"), code)
    }

    override fun activateWithActivationPlus(code: String, activationPlus: NodeInfo.ActivationPlus) {
        val pax = activationPlus.paxField?.let { field -> activationPlus.paxValue?.let { Pair(field, it) } }
        val route = SyncFragment.openSync(code, SyncParams.openedFromEventList(false), pax)
        // The route's actionId and arguments from SyncFragment.openSync are passed straight to
        // showFragment.
        showFragment(route.actionId, route.arguments, false, true)
    }
}
