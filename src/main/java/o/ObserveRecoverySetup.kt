/*
 * Reads only the first account list the store emits and turns off the recovery option when that
 * list is null or empty.
 */
package o

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class ObserveRecoverySetup(private val port: AppLockPresenter) {

   suspend operator fun invoke() {
      val accounts = port.passwordStore.database.eventDao().observeAccounts()
         .distinctUntilChanged()
         .first()
      if (accounts.isNullOrEmpty()) {
         port.lockCallback.disableRecoverPassword()
      }
   }
}
