/*
 * Collects the stored account lists, skipping repeated ones, and hands each new list to
 * RecoveryEmailCollector along with the forced flag.
 */
package o

import kotlinx.coroutines.flow.distinctUntilChanged

class SendRecoveryEmails(private val port: AppLockPresenter, private val isEnabled: Boolean) {

    suspend operator fun invoke() {
        port.passwordStore.database.eventDao().observeAccounts()
            .distinctUntilChanged()
            .collect(RecoveryEmailCollector(port, isEnabled))
    }
}
