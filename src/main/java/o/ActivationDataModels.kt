/*
 * Holds one shared activation, password and account data model, each created by its factory object
 * the first time its getter is read and reused after that.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

internal object ActivationDataModels {
    /**
     * lazy with a bare initializer is synchronized, so concurrent first reads still run each
     * factory once.
     */
    private val activationLazy = lazy(ActivationModelFactory)
    private val passwordLazy = lazy(PasswordModelFactory)
    private val accountLazy = lazy(AccountModelFactory)

    val activationDataModel: ActivationDataModel
        get() = activationLazy.value

    val passwordDataModel: PasswordDataModel<out PasswordNetworkDataSource>
        get() = passwordLazy.value

    val accountDataModel: AccountDataModel<out AccountDataSource>
        get() = accountLazy.value
}
