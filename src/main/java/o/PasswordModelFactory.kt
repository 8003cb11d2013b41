/*
 * Builds a PasswordDataModel over a new PasswordNetworkDataSource each call; ActivationDataModels
 * invokes it lazily, once per process.
 */
package o

import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

internal object PasswordModelFactory : () -> PasswordDataModel<out PasswordNetworkDataSource> {
    override fun invoke(): PasswordDataModel<out PasswordNetworkDataSource> = PasswordDataModel(PasswordNetworkDataSource())
}
