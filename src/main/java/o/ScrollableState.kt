/*
 * Declares a scrolling contract: mutate runs a block in a ScrollScope under a MutatePriority, and
 * dispatchRawDelta passes a raw scroll amount. It also nests contracts for a lock screen:
 * Callbacks reports changes to two text inputs, and LockView lists what the lock view must show,
 * including errors per LockFieldType.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

interface ScrollableState {

    /**
     * Runs [block] on a [ScrollScope] with the given [priority].
     */
    suspend fun mutate(priority: MutatePriority, block: suspend ScrollScope.() -> Unit)

    fun dispatchRawDelta(delta: Float)

    interface Callbacks {
        fun onChanged(firstInput: String?, secondInput: String?)
        fun onCleared()
    }

    interface LockView {
        interface Writer {
            fun write()
        }

        interface Action {
            fun perform()
        }

        fun showKeyboard(type: LockType)
        fun showToastMessage(message: String)
        fun showTitleText(text: String?)
        fun showSubtitleText(text: String?)
        fun showPasswordHint(hint: String?)
        fun showPasswordConfirmHint(hint: String?)
        fun showError(lockFieldType: LockFieldType, message: String)
        fun clearErrors()
        fun dismiss(lockResult: Action)
    }
}
