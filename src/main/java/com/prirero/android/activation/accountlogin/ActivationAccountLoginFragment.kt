/*
 * Binds the e-mail page to AccountLoginPresenter. Typed text and policy-checkbox taps go to the
 * presenter. The presenter reads the address back through emailInputValue, sets the hint or error,
 * and answers with showExistingAccount or showNewAccount. Both of those pass the address on under
 * EMAIL_ARG.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import o.AccountLoginContract
import o.AccountLoginPresenter
import o.sample

/**
 * The account-login e-mail page: the platform is asked whether an account has the address typed; an account
 * that exists signs in with its password, a new address signs up.
 */
class ActivationAccountLoginFragment : ActivationPageFragment(), AccountLoginContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: AccountLoginContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_login, container, false)
        // The lambda reads presenter only when the text changes, not when it is registered, so it
        // can be bound before presenter is assigned on the next line.
        bindEmailPage(view) { presenter.onEmailTextChanged(it) }
        presenter = AccountLoginPresenter(sample.current().scheme(), this)
        // onViewLoaded runs only after presenter is assigned, because the view methods it may call
        // back into need the inputs bound above.
        presenter.onViewLoaded()
        // Taps are dropped while isButtonEnabled() is false, so the presenter only gets continue
        // when the page allows it.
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

    /**
     * A policy checkbox change is passed on as an e-mail change, so the presenter runs its e-mail
     * handling again with the new checkbox state.
     */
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
        /**
         * Key under which the address travels to the sign-in, sign-up and password-recovery pages,
         * each of which reads it from its arguments.
         */
        const val EMAIL_ARG = "email"
    }
}
