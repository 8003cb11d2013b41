/*
 * Each call invokes the wrapped owner supplier afresh and returns that owner's ViewModelStore,
 * with nothing cached.
 */
package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailsFragmentViewModelStoreProvider(private val provider: Function0<ViewModelStoreOwner>) : kotlin.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = provider().viewModelStore
}
