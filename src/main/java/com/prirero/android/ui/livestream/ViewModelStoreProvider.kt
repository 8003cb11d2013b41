package com.prirero.android.ui.livestream

import o.`setOnModifierChanged$ui_release`
import o.`setOnRequestDisallowInterceptTouchEvent$ui_release`

/**
 * Provides the view model store of the owner returned by [owner].
 */
class ViewModelStoreProvider(
    private val owner: () -> Any?,
) : () -> `setOnRequestDisallowInterceptTouchEvent$ui_release` {
    override fun invoke(): `setOnRequestDisallowInterceptTouchEvent$ui_release` {
        // The owner is resolved on every call; null or any other type fails the cast and throws.
        return (owner.invoke() as `setOnModifierChanged$ui_release`).viewModelStore
    }
}
