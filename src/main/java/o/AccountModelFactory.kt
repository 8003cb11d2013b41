/*
 * Builds an AccountDataModel over a new AccountNetworkDataSource on every call;
 * ActivationDataModels uses it as a lazy initializer.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource

internal object AccountModelFactory : () -> AccountDataModel<out AccountDataSource> {
    override fun invoke(): AccountDataModel<out AccountDataSource> = AccountDataModel(AccountNetworkDataSource())
}
