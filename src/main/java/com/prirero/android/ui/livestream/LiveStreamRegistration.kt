/*
 * Runs as the body of a disposable effect: each run attaches a new FirstLayoutObserver to the
 * fragment lifecycle and returns the remover that detaches that same observer when the effect is
 * disposed.
 */
package com.prirero.android.ui.livestream

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import o.StreamViewStateHolder

/**
 * Registers a [FirstLayoutObserver] on the fragment lifecycle and returns
 * the [LifecycleRemover] that unregisters it.
 */
internal class LiveStreamRegistration(
    private val fragment: LiveStreamComposeFragment,
    private val holder: StreamViewStateHolder,
    private val onReady: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = FirstLayoutObserver(fragment, holder, onReady)
        fragment.lifecycle.addObserver(observer)
        // The remover has to hold this exact instance, because a separately built observer would
        // not match on removal and this one would stay attached.
        return LifecycleRemover(fragment, observer)
    }
}
