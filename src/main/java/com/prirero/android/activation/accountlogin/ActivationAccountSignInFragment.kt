/*
 * Drives the sign-in page with LoginPresenterImpl, given the scheme and the address from the
 * arguments. Password edits only notify the presenter, which reads the text back through
 * passwordInputValue. The presenter also sets the hint, the error, the forgot-password text and
 * its visibility. On forgot-password it sends the address on to the reset page.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.LoginContract
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.LoginPresenterImpl
import o.sample

/**
 * The account sign-in page: the password of the account with the e-mail given ([ActivationAccountLoginFragment.EMAIL_ARG]);
 * signed in, the account's events are listed. "Forgot password" opens the reset page.
 */
class ActivationAccountSignInFragment : ActivationPageFragment(), LoginContract.LoginView {

    private lateinit var presenter: LoginContract.LoginPresenter
    private lateinit var passwordInput: EditText
    private lateinit var forgotPasswordTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_sign_in, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        passwordInput = view.findViewById(R.id.passwordTextInput)
        forgotPasswordTextView = view.findViewById(R.id.forgotPasswordTextView)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // requireArguments() throws if the page was opened without a bundle; a bundle without the
        // key gives an empty address.
        val email = requireArguments().getString(ActivationAccountLoginFragment.EMAIL_ARG).orEmpty()
        // The title shows the account's address rather than a fixed text.
        titleTextView.text = email
        // TYPE_CLASS_TEXT combined with the password variation masks the characters as they are
        // typed.
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        presenter = LoginPresenterImpl(sample.current().scheme(), email, this)
        presenter.onViewCreated()
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // No text is passed here; the presenter pulls it through passwordInputValue when
            // notified.
            override fun afterTextChanged(s: Editable?) = presenter.onPasswordChanged()
        })
        // Taps are ignored while the button is disabled.
        button.setOnClickListener { if (isButtonEnabled()) presenter.onLoginClicked() }
        forgotPasswordTextView.setOnClickListener { presenter.onForgotPasswordClicked() }
        return view
    }

    override val passwordInputValue: String
        get() = passwordInput.text.toString()

    override fun displayPasswordInputHint(hint: String) {
        passwordInput.hint = hint
    }

    override fun displayForgotPasswordText(text: String) {
        forgotPasswordTextView.text = text
    }

    /**
     * The presenter decides whether the text is shown; GONE also frees the text's space in the
     * layout.
     */
    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = View.VISIBLE
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = View.GONE
    }

    override fun showErrorOnPasswordInputField(message: String) {
        passwordInput.error = message
    }

    override fun showRecoverPasswordFragment(email: String) {
        // The address goes on under the same key, and the recovery page hands it to its own
        // presenter.
        showFragment(R.id.to_fragment_account_reset_password, Bundle().apply { putString(ActivationAccountLoginFragment.EMAIL_ARG, email) }, true, false)
    }
}
