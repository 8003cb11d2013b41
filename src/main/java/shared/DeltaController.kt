/*
 * Declares a controller that reports whether it is in progress, dispatches a float delta and runs
 * suspend blocks at a given mutate priority, plus nested callback and lock-view contracts.
 */
package shared

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import com.prirero.android.lock.data.LockFieldType

interface DeltaController {
    fun inProgress(): Boolean

    fun dispatchDelta(delta: Float): Float

    /**
     * The block runs with ScrollScope as its receiver.
     */
    suspend fun mutate(priority: MutatePriority, block: suspend ScrollScope.() -> Unit)

    interface Callback {
        fun onValues(first: String, second: String)
    }

    interface LockView {
        fun clearErrors()

        fun hideView()

        fun showError(field: LockFieldType, message: String)

        fun showToastMessage(message: String)
    }
}
