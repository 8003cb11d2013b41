/*
 * Handles the outcome of the standard email activation request started by
 * EmailActivationPresenter.sendEmail. Both outcomes hide the progress bar and show the resend text
 * again; success also stores the returned token and shows the resend dialog.
 */
package o

import com.prirero.android.activation.data.DsEmailActivationResponse

internal class ActivationEmailCallback(
    private val owner: EmailActivationPresenter
) : EmailActivationTask() {
    override fun onSuccess(response: DsEmailActivationResponse) {
        owner.pinToken = response.token
        owner.view.hideProgressBar()
        owner.view.showResendText()
        owner.showResendDialog()
        // An empty token skips the countdown, although pinToken has already been overwritten with
        // it above.
        if (owner.pinToken.isNotEmpty()) {
            owner.view.startResendCountDown(
                owner.arguments?.getString("resend_text", ""),
                120
            )
        }
    }

    override fun onError(cause: Throwable) {
        val errorMessage = cause.message
        owner.view.hideProgressBar()
        owner.view.showResendText()
        AppLog.logError(errorMessage.toString())
    }
}
