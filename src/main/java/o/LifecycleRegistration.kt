/*
 * Ties a lifecycle observer to its owner so that dispose() removes it from that owner's lifecycle.
 */
package o

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleRegistration(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : Cancellable {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
