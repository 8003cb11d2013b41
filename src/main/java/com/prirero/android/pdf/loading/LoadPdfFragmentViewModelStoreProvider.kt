package com.prirero.android.pdf.loading

import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.ViewModelStoreOwner as ModelStoreOwner

class LoadPdfFragmentViewModelStoreProvider(private val provider: Function0<ModelStoreOwner>) : Function0<ModelStore> {
    /**
     * The store is fetched from the provider on every call and never cached here.
     */
    override fun invoke(): ModelStore = provider().viewModelStore
}
