/*
 * Sends the public-activation request to a URL with the given parameters. Both outcomes restore
 * the resend controls; success also shows the resend dialog.
 */
package o

import okhttp3.Response

internal class ResendEmailRequest(
    url: String,
    data: Map<String, String>,
    private val owner: EmailActivationPresenter
) : BackEndPostTask(url, data) {
    override fun onSuccess(response: Response) {
        owner.view.hideProgressBar()
        owner.view.showResendText()
        owner.showResendDialog()
    }

    override fun onError(cause: Throwable) {
        owner.view.hideProgressBar()
        owner.view.showResendText()
        // An error without a message shows no toast.
        cause.message?.also { message ->
            owner.view.showToastMessage(message)
        }
    }
}
