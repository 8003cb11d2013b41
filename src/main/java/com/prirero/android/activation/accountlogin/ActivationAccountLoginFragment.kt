package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.AccountLoginContract
import o.AccountLoginPresenter
import o.sample

/**
 * The account-login e-mail page (job 9): the platform is asked whether an account has the address typed; an account
 * that exists signs in with its password, a new address signs up.
 */
class ActivationAccountLoginFragment : ActivationPageFragment(), AccountLoginContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: AccountLoginContract.Presenter
    private lateinit var emailInput: EditText
    private lateinit var noticesHtml: TextView
    private lateinit var policyContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_login, container, false)
        emailInput = view.findViewById(R.id.emailTextInput)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        policyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        presenter = AccountLoginPresenter(sample.current().scheme(), this)
        presenter.onViewLoaded()
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = presenter.onEmailTextChanged(s?.toString().orEmpty())
        })
        button.setOnClickListener { if (isButtonEnabled()) presenter.onContinueClicked() }
        return view
    }

    override val emailInputValue: String
        get() = emailInput.text.toString()

    override fun displayEmailInputHint(hint: String) {
        emailInput.hint = hint
    }

    override fun showErrorOnEmailInputField(message: String) {
        emailInput.error = message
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

    override fun onPolicyCheckBoxClicked() {
        presenter.onEmailChanged()
    }

    override fun showExistingAccount(email: String) {
        showFragment(R.id.to_fragment_account_sign_in, Bundle().apply { putString(EMAIL_ARG, email) }, true, false)
    }

    override fun showNewAccount(email: String) {
        showFragment(R.id.to_fragment_account_sign_up, Bundle().apply { putString(EMAIL_ARG, email) }, true, false)
    }

    companion object {
        const val EMAIL_ARG = "email"
    }
}
