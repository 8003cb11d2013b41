package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.ViewModelStoreOwner as ModelStoreOwner

class SessionDetailsFragmentViewModelStoreProvider(private val provider: Function0<ModelStoreOwner>) : kotlin.Function0<ModelStore> {
    /**
     * The store is fetched from the provider on every call and never cached here.
     */
    override fun invoke(): ModelStore = provider().viewModelStore
}
