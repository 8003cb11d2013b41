package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

import androidx.lifecycle.ViewModelStore as Store
import androidx.lifecycle.ViewModelStoreOwner as StoreOwner

class OfflineHomeFragmentViewModelsDefault2(private val function: Function0<*>) : Lambda<Store>(0),
    Function0<Store> {
    override operator fun invoke(): Store {
        // The supplier's result must be a StoreOwner, or ClassCastException is thrown. A null
        // store fails the check below with NullPointerException.
        val viewModelStore: Store =
            (function.invoke() as StoreOwner).viewModelStore
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "")
        return viewModelStore
    }
}
