package com.prirero.android.ui.livestream

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the view model store of the owner returned by [owner].
 */
class ViewModelStoreProvider(
    private val owner: () -> Any?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is resolved on every call; null or any other type fails the cast and throws.
        return (owner.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
