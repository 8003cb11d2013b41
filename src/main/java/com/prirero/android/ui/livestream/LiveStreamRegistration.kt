package com.prirero.android.ui.livestream

import o.`OffsetKt$offset$$inlined$debugInspectorInfo$1`
import o.StreamViewStateHolder
import o.isMenuVisible

/**
 * Registers a [FirstLayoutObserver] on the fragment lifecycle and returns
 * the [LifecycleRemover] that unregisters it.
 */
internal class LiveStreamRegistration(
    private val fragment: LiveStreamComposeFragment,
    private val holder: StreamViewStateHolder,
    private val onReady: () -> Unit,
) : (isMenuVisible.IconCompatParcelizer) -> `OffsetKt$offset$$inlined$debugInspectorInfo$1` {
    /**
     * The scope argument is unused. Each call adds a fresh observer, and the returned remover
     * holds that same instance, so disposal removes exactly what this call added.
     */
    override fun invoke(scope: isMenuVisible.IconCompatParcelizer): `OffsetKt$offset$$inlined$debugInspectorInfo$1` {
        val observer = FirstLayoutObserver(fragment, holder, onReady)
        fragment.lifecycle.write(observer)
        return LifecycleRemover(fragment, observer)
    }
}
