/*
 * Turns the outcome of each reset request into a translated toast: a general error on IO failure
 * and a sent notice on success.
 */
package o

import java.io.IOException

class ResetCallback internal constructor(private val port: AppLockPresenter) : ViewUrlCallback {

   override fun onFailure(e: IOException) {
      port.lockCallback.showToastMessage(port.lockView.translate("app_lock.forgot_password.general_error"))
   }

   override fun onSuccess() {
      port.lockCallback.showToastMessage(port.lockView.translate("app_lock.forgot_password.email_sent"))
   }
}
