package com.prirero.android.ui.livestream

import o.StreamViewStateHolder

/**
 * Handles hardware back press within the composable. If the overlay is shown it
 * is closed. Otherwise [cleanup] is run, and the activity is finished when the
 * view model does not handle the back press.
 */
internal class BackPressedAction(
    private val holder: StreamViewStateHolder,
    private val fragment: LiveStreamComposeFragment,
    private val cleanup: (() -> Unit)?,
    private val onFinish: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // While the overlay is shown, back only hides it; neither the view model nor cleanup runs.
        if (holder.isOverlayShown.value) {
            holder.isOverlayShown.value = false
        } else if (!fragment.viewModel.handleBackPress()) {
            // Cleanup runs before finishing and is skipped when null.
            cleanup?.invoke()
            onFinish()
        } else {
            // When the view model consumes the back press, cleanup still runs but the activity
            // stays open.
            cleanup?.invoke()
        }
    }
}
