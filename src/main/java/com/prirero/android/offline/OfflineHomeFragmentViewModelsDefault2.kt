package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OfflineHomeFragmentViewModelsDefault2(private val function: Function0<*>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        // The supplier's result must be a ViewModelStoreOwner, or ClassCastException is thrown. A null
        // store fails the check below with NullPointerException.
        val viewModelStore: ViewModelStore =
            (function.invoke() as ViewModelStoreOwner).viewModelStore
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "")
        return viewModelStore
    }
}
