package o

/**
 * The "check your mail" page: after an e-mail activation, it tells where the mail went, opens the mail app,
 * sends the mail again and, when the mail holds a PIN, takes the PIN that activates.
 */
interface EmailActivationContract {
    interface View : ActivationContract.ActivationScreen {
        fun showPinLayout()
        fun displayQuestionText(text: String)
        fun displayOpenEmailText(text: String)
        fun displayResendText(text: String?)
        fun showResendText()
        fun hideResendText()
        /** Shows [text] again only after [seconds] have passed (the resend link counts down). */
        fun startResendCountDown(text: String?, seconds: Int)
        fun openEmailApp()
        fun showInvalidCodeLayout()
        fun displayInvalidCodeText(text: String)
        /** Empties the PIN input after [delayMillis]. */
        fun clearPinFields(delayMillis: Long)
    }

    interface Presenter {
        fun start()
        fun setupViews()
        fun sendEmail()
        fun openEmailApp()
        fun activateWithPin(pin: CharSequence)
        fun refreshResendText()
    }
}
