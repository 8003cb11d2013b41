/*
 * Drives the recovery page with PasswordRecoveryPresenter, built from the e-mail argument and the
 * current scheme. The presenter fills and reads the address field through setEmailInputValue and
 * getEmailInputValue, and it gets every edit through the text watcher. It also sets the hint and
 * the error, and on success supplies the bundle for the check-your-mail page.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.PasswordRecoveryContract
import o.PasswordRecoveryPresenter
import o.sample

/**
 * The account's password-recovery page, opened by "Forgot password" on the sign-in page with the account's
 * e-mail ([ActivationAccountLoginFragment.EMAIL_ARG]): a reset mail is sent to the address, then "check your mail".
 */
class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), PasswordRecoveryContract.View {

    private lateinit var presenter: PasswordRecoveryContract.Presenter
    private lateinit var emailInput: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_recover_password, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailInput = view.findViewById(R.id.emailTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // If the arguments or the key are missing, this gives an empty string, so the presenter
        // always gets a non-null address.
        val email = arguments?.getString(ActivationAccountLoginFragment.EMAIL_ARG).orEmpty()
        presenter = PasswordRecoveryPresenter(email, sample.current().scheme(), this)
        presenter.start()
        // The watcher is added after start(), so text the presenter puts in the field during start
        // does not come back to it as an edit.
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable becomes an empty string before it reaches the presenter.
            override fun afterTextChanged(s: Editable?) = presenter.onEmailChanged(s?.toString().orEmpty())
        })
        // Taps are ignored while the button is disabled.
        button.setOnClickListener { if (isButtonEnabled()) presenter.onContinueClicked() }
        return view
    }

    override fun getEmailInputValue(): String = emailInput.text.toString()

    override fun setEmailInputValue(email: String) {
        emailInput.setText(email)
    }

    override fun displayEmailInputHint(message: String) {
        emailInput.hint = message
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailInput.error = errorMessage
    }

    /** "Check your mail" for the reset mail; its "resend" sends the reset mail again. */
    override fun showRecoverSuccess(successData: Bundle) {
        // Same success destination the sign-up page uses, with the presenter's bundle passed on
        // unchanged.
        showFragment(R.id.to_fragment_email_success, successData, true, false)
    }
}
