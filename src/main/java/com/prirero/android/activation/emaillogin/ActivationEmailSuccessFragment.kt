/*
 * Binds the check-your-mail layout's views, hands them to an EmailActivationPresenter and then
 * acts as that presenter's display, where each EmailActivationContract.View override sets one
 * view's text or visibility. Taps and the keyboard's Done action are passed back to the presenter.
 * The resend link is throttled by a one-second CountDownTimer. The timer disables the link,
 * rewrites its label on each tick and, when it ends, asks the presenter to refresh the label. That
 * timer is the only state kept beside the views, and it is cancelled when the view is destroyed.
 */
package com.prirero.android.activation.emaillogin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.EmailActivationContract
import o.EmailActivationPresenter
import o.Translator
import o.sample

/**
 * The "check your mail" page: where the activation mail went, a button that opens the mail app, a link that
 * sends the mail again and, when the mail holds a PIN, the PIN input; o.EmailActivationPresenter checks the PIN and
 * signs the e-mail's account in, which opens its event list.
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), EmailActivationContract.View {

    /**
     * Created only after every view field below is assigned, because the presenter gets this view
     * and is started at once, so any display call it makes finds the lateinit views set.
     */
    private lateinit var presenter: EmailActivationContract.Presenter
    private lateinit var questionTextView: TextView
    private lateinit var resendTextView: TextView
    private lateinit var pinLayout: View
    private lateinit var pinEditText: EditText
    private lateinit var invalidCodeTextView: TextView
    /**
     * Null until the first countdown starts; it is kept so that a new countdown or onDestroyView
     * can cancel the running one.
     */
    private var countDown: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_success, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        questionTextView = view.findViewById(R.id.questionTextView)
        resendTextView = view.findViewById(R.id.resendTextView)
        pinLayout = view.findViewById(R.id.pinLayout)
        pinEditText = view.findViewById(R.id.pinEditText)
        invalidCodeTextView = view.findViewById(R.id.invalidCodeTextView)

        presenter = EmailActivationPresenter(sample.current().scheme(), arguments, this)
        presenter.start()
        presenter.setupViews()
        enableButton()

        button.setOnClickListener { presenter.openEmailApp() }
        // While a countdown has the link disabled, taps send nothing; displayResendText enables
        // the link again.
        resendTextView.setOnClickListener { if (resendTextView.isEnabled) presenter.sendEmail() }
        // Only Done with a non-blank PIN submits it, and the old invalid-code message is hidden
        // first. Returning false leaves the event unconsumed, so the default Done handling still
        // runs.
        pinEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && pinEditText.text.isNotBlank()) {
                invalidCodeTextView.visibility = View.GONE
                presenter.activateWithPin(pinEditText.text)
            }
            false
        }
        return view
    }

    override fun onDestroyView() {
        // Cancelled before the views go, so onFinish cannot call the presenter after the page's
        // views are gone.
        countDown?.cancel()
        super.onDestroyView()
    }

    override fun showPinLayout() {
        pinLayout.visibility = View.VISIBLE
    }

    override fun displayQuestionText(text: String) {
        questionTextView.text = text
    }

    override fun displayOpenEmailText(text: String) {
        button.text = text
    }

    override fun displayResendText(text: String?) {
        resendTextView.text = text
        // Setting the text also re-enables the link, which undoes the disable done in
        // startResendCountDown.
        resendTextView.isEnabled = true
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    override fun startResendCountDown(text: String?, seconds: Int) {
        // Any running countdown is cancelled first, so two timers never write the label.
        countDown?.cancel()
        resendTextView.isEnabled = false
        // seconds * 1000L is computed as a Long.
        countDown = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining milliseconds are rounded up to whole seconds. With 30 seconds the
                // first tick at about 30000 ms shows "(30)", 29001 ms still shows "(30)" and 29000
                // ms shows "(29)". A null text leaves only the count.
                resendTextView.text = "${text.orEmpty()} (${(millisUntilFinished + 999) / 1000})"
            }

            override fun onFinish() {
                presenter.refreshResendText()
            }
        }.start()
    }

    override fun openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL launches the mail app itself rather than a compose
        // screen, and NEW_TASK starts it in its own task.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // startActivity throws when no app handles the category, so a translated toast is
            // shown instead.
            showToastMessage(Translator.instance.translate("general.no_email_app"))
        }
    }

    override fun showInvalidCodeLayout() {
        invalidCodeTextView.visibility = View.VISIBLE
    }

    override fun displayInvalidCodeText(text: String) {
        invalidCodeTextView.text = text
    }

    override fun clearPinFields(delayMillis: Long) {
        // Posted on the field, so the cleared text happens on the main thread after delayMillis,
        // and the rejected PIN stays in view until then.
        pinEditText.postDelayed({ pinEditText.text.clear() }, delayMillis)
    }
}
