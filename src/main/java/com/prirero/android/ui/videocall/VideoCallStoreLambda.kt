package com.prirero.android.ui.videocall

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store of the owner that [ownerProducer] returns. */
class VideoCallStoreLambda(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    /**
     * Throws ClassCastException if the produced owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
