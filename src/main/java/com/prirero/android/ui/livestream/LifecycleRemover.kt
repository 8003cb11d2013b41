package com.prirero.android.ui.livestream

import o.`OffsetKt$offset$$inlined$debugInspectorInfo$1`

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
) : `OffsetKt$offset$$inlined$debugInspectorInfo$1` {
    /**
     * Removes the exact observer instance that was added, so it must be the object passed at
     * registration.
     */
    override fun write() {
        fragment.lifecycle.RemoteActionCompatParcelizer(observer)
    }
}
