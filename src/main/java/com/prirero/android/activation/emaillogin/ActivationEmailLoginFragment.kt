package com.prirero.android.activation.emaillogin

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationContract
import o.ActivationPresenter

/**
 * The e-mail login page (job 4, activation page type `standard`): the user types the e-mail the event's invitation went
 * to (or an event's short code) and continues; o.ActivationPresenter asks the platform to mail a PIN and opens the
 * "check your mail" page, or the event's form first when it has one.
 */
class ActivationEmailLoginFragment : ActivationPageFragment(), ActivationContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: ActivationContract.Presenter
    private lateinit var emailInput: EditText
    private lateinit var noticesHtml: TextView
    private lateinit var policyContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_login, container, false)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailInput = view.findViewById(R.id.emailTextInput)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        policyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        presenter = ActivationPresenter(arguments, this)
        presenter.initView()

        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s?.toString().orEmpty())
            }
        })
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

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        policyContainer.removeAllViews()
        policyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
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
