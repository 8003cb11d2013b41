/*
 * Handles each account list from SendRecoveryEmails: a non-empty list gets a new recovery code,
 * saved in preferences and on the presenter, then one reset request per account, followed by a
 * notice or a toast.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.FlowCollector

internal class RecoveryEmailCollector(
    private val port: AppLockPresenter,
    private val isEnabled: Boolean
) : FlowCollector<List<DBAccount>> {

    override suspend fun emit(value: List<DBAccount>) {
        if (value.isNotEmpty()) {
            val recoveryState = RecoveryState()
            // The code is stored as its toString text and set on the presenter before the
            // credentials are built, since each Credentials reads it with !!.
            ServiceLocator.preferences("appLockPreferences").edit()
                .putString("resetAppCode", recoveryState.toString())
                .apply()
            port.recoveryState = recoveryState

            var firstEmail = ""
            // A missing identifier becomes an empty string, and the first account's identifier is
            // the one shown in the notice.
            value.map { account ->
                val credentials = Credentials(port.recoveryState!!.code, account.identifier.orEmpty())
                if (firstEmail.isEmpty()) {
                    firstEmail = account.identifier.orEmpty()
                }
                port.resetPassword(account.identifier.orEmpty(), credentials)
            }

            if (isEnabled) {
                port.showRecoverySent(firstEmail, value.size)
            } else {
                port.lockCallback.showToastMessage(port.lockView.translate("app_lock.forgot_password.email_sent"))
            }
        }
    }
}
