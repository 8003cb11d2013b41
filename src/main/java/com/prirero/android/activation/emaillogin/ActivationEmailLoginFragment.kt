package com.prirero.android.activation.emaillogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import common.ActivationContract
import o.ActivationPresenter

/**
 * The e-mail login page (activation page type `standard`): the user types the e-mail the event's invitation went
 * to (or an event's short code) and continues; o.ActivationPresenter asks the platform to mail a PIN and opens the
 * "check your mail" page, or the event's form first when it has one.
 */
class ActivationEmailLoginFragment : ActivationPageFragment(), ActivationContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: ActivationContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_login, container, false)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        bindEmailPage(view) { presenter.onEmailChanged(it) }

        presenter = ActivationPresenter(arguments, this)
        presenter.initView()

        emailInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && isButtonEnabled()) presenter.onContinueClicked()
            false
        }
        button.setOnClickListener {
            if (isButtonEnabled()) presenter.onContinueClicked()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached()
    }

    override val emailInputValue: String
        get() = emailInput.text.toString()

    override fun displayEmailInputHint(emailInputHint: String?) {
        emailInput.hint = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        descriptionTextView.text = emailInputDescription
    }

    /** A requirement was ticked or cleared: the button follows the input and the requirements. */
    override fun onPolicyCheckBoxClicked() {
        presenter.onEmailChanged(emailInputValue)
    }

    override fun showErrorOnTextInputField(errorMessage: String) {
        emailInput.error = errorMessage
    }

    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
