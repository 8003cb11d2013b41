package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Default implementations of the [ViewModelProvider.Factory] creation methods.
 */
object ViewModelFactoryDefaults {

    init {
        val IstateController: ViewModelProvider.Factory.Companion = ViewModelProvider.Factory.Companion
    }

    /**
     * Always throws: creating a [ViewModel] from its class alone is unsupported.
     *
     * @param modelClass The class of the ViewModel that was requested.
     */
    @JvmStatic
    fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method.",
        )
    }

    /**
     * Creates the ViewModel through [parcelizer]; [extras] are not used.
     *
     * @return A newly created ViewModel
     */
    @JvmStatic
    fun <T : ViewModel> create(
        parcelizer: ViewModelProvider.Factory,
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T = parcelizer.create(modelClass)
}
