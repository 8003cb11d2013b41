package com.prirero.android.ui.livestream

/**
 * Finishes and removes the task from Recents when called.
 */
internal class FinishAction(
    private val fragment: LiveStreamComposeFragment,
) : () -> Unit {
    override fun invoke() {
        // With no attached activity this does nothing instead of throwing.
        fragment.activity?.finishAndRemoveTask()
    }
}
