/*
 * Creates an ActivationDataModel backed by a fresh RateBasedSampler each time it is invoked.
 */
package o

import com.prirero.android.activation.data.ActivationDataModel

internal object ActivationModelFactory : () -> ActivationDataModel {
    override fun invoke(): ActivationDataModel = ActivationDataModel(RateBasedSampler())
}
