/*
 * Exposes a Deferred job through the Cancellable interface, cancelling it only while the job is
 * still active.
 */
package o

import androidx.fragment.app.strictmode.WrongFragmentContainerViolation

import kotlinx.coroutines.Deferred

class JobCanceller(job: Deferred<WrongFragmentContainerViolation>) : Cancellable {
    private val deferred: Deferred<WrongFragmentContainerViolation> = job

    override fun cancel() {
        if (!deferred.isActive) {
            return
        }
        deferred.cancel()
    }
}
