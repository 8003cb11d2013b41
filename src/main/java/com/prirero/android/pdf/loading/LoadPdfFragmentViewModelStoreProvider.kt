/*
 * Each call asks the wrapped supplier for an owner anew and returns its ViewModelStore, with no
 * caching.
 */
package com.prirero.android.pdf.loading

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoadPdfFragmentViewModelStoreProvider(private val provider: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = provider().viewModelStore
}
