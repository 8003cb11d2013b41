/*
 * Calls the owner function on every invocation and returns its ViewModelStore; a result that is
 * not a ViewModelStoreOwner throws ClassCastException.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Function0<Any>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (owner.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
