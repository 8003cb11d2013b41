/*
 * Wires the landing page to the single-argument AccountLoginPresenter. setupTexts fills the texts
 * through the inherited views and displayLoginManuallyText. The main button and the login-manually
 * text each lead to a presenter call, and the presenter answers with one of the two navigations
 * below.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.AccountLoginContract
import o.AccountLoginPresenter

/**
 * The account-login landing page (activation page type `account_login`): the button mails a sign-in link (the
 * e-mail page in account mode), the text below opens the sign-in by password.
 */
class ActivationAccountLoginLandingFragment : ActivationPageFragment(), AccountLoginContract.LoginScreen {

    private lateinit var presenter: AccountLoginContract.LoginPresenter
    private lateinit var loginManuallyTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_login_landing, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        loginManuallyTextView = view.findViewById(R.id.loginManuallyTextView)
        button = view.findViewById(R.id.button)

        // This presenter takes only the screen and no scheme, unlike the one on the e-mail page.
        presenter = AccountLoginPresenter(this)
        presenter.setupTexts()
        // As on the other activation pages, taps are ignored while the button is disabled; the
        // login-manually text has no such check.
        button.setOnClickListener { if (isButtonEnabled()) presenter.openEmailLogin() }
        loginManuallyTextView.setOnClickListener { presenter.openManualLogin() }
        return view
    }

    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    /**
     * The bundle comes from the presenter and is passed on unchanged.
     */
    override fun showActivationEmailFragment(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_login, bundle, true, false)
    }

    override fun showActivationAccountLoginFragment() {
        // An empty bundle, because the e-mail page reads no arguments.
        showFragment(R.id.to_fragment_account_email, Bundle(), true, false)
    }
}
