/*
 * Drives the sign-up page with SignUpPresenter, given the scheme and the address. Each edit of the
 * password or its confirmation reaches the presenter as a string, through one shared watcher
 * factory. The presenter answers with descriptions, match or mismatch messages, notice HTML,
 * policy checkboxes and error dialogs. Policy checkbox taps call refreshState, and success opens
 * the check-your-mail page.
 */
package com.prirero.android.activation.accountlogin

import android.graphics.Color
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.AccountSignUpContract
import o.SignUpPresenter
import o.sample

/**
 * The account sign-up page, opened by the e-mail page for an address no account has
 * ([ActivationAccountLoginFragment.EMAIL_ARG]): a password, confirmed, makes the account; "check your mail" follows.
 */
class ActivationAccountSignUpFragment : ActivationPageFragment(), AccountSignUpContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: AccountSignUpContract.Presenter
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView
    private lateinit var policyContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_sign_up, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordConfirmTextInput = view.findViewById(R.id.passwordConfirmTextInput)
        passwordDescriptionTextView = view.findViewById(R.id.passwordDescriptionTextView)
        passwordConfirmDescriptionTextView = view.findViewById(R.id.passwordConfirmDescriptionTextView)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        policyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // If the arguments or the key are missing, the address is empty, and that empty text is
        // still shown as the title.
        val email = arguments?.getString(ActivationAccountLoginFragment.EMAIL_ARG).orEmpty()
        titleTextView.text = email
        presenter = SignUpPresenter(sample.current().scheme(), email, this)
        presenter.setUpView()
        // The !! requires each TextInputLayout to wrap an EditText in the layout; without one this
        // throws.
        passwordTextInput.editText!!.addTextChangedListener(watcher { presenter.onPasswordChanged(it) })
        passwordConfirmTextInput.editText!!.addTextChangedListener(watcher { presenter.onPasswordConfirmationChanged(it) })
        button.setOnClickListener { if (isButtonEnabled()) presenter.onSignUpClicked() }
        return view
    }

    /**
     * Builds one watcher per field; only afterTextChanged forwards, turning a null Editable into
     * an empty string.
     */
    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = changed(s?.toString().orEmpty())
    }

    /**
     * colorCode is a colour resource id, resolved through the context; a raw colour value here
     * would not be found as a resource.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(ContextCompat.getColor(requireContext(), colorCode))
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * Reads the field the presenter checks on sign-up; editText is already required non-null when
     * the watchers are set up.
     */
    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue(): String = passwordConfirmTextInput.editText?.text.toString()

    /**
     * Uses the fixed colours RED and GREEN, unlike the resource colours of the password
     * description.
     */
    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.RED)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * The notices are made visible only when the presenter supplies them. FROM_HTML_MODE_COMPACT
     * parses the HTML, and LinkMovementMethod lets its links be tapped.
     */
    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Old policy views are removed first, so calling this again replaces the checkboxes
        // instead of adding a second set.
        policyContainer.removeAllViews()
        policyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        // Checking or unchecking a policy makes the presenter re-evaluate the page state.
        presenter.refreshState()
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // The empty click listener leaves the button with only the dialog's default dismissal.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .show()
    }

    /** "Check your mail": the new account's mail activates it. */
    override fun showActivationSuccess(bundle: Bundle) {
        // The presenter's bundle is passed on unchanged to the success page.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
