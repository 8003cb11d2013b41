package com.prirero.android.ui.livestream

import androidx.compose.runtime.DisposableEffectResult

/**
 * Removes the [FirstLayoutObserver] added in [LiveStreamRegistration]
 * when the effect is disposed.
 *
 * @param fragment host [LiveStreamComposeFragment]
 * @param observer lifecycle observer instance to remove
 */
class LifecycleRemover(
    private val fragment: LiveStreamComposeFragment,
    private val observer: FirstLayoutObserver,
) : DisposableEffectResult {
    /**
     * Removes the exact observer instance that was added, so it must be the object passed at
     * registration.
     */
    override fun dispose() {
        fragment.lifecycle.removeObserver(observer)
    }
}
