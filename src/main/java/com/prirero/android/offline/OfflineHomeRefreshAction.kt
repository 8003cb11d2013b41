package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.ComposeSupport
import o.DelayedRefresh
import o.FirstLayoutWaiter
import o.OfflineHomeState
import o.OfflineHomeViewModel
import o.ViewModelBase

/**
 * Bound reference to refresh() on the receiver, which must be an OfflineHomeViewModel or invoke
 * throws ClassCastException.
 */
internal class OfflineHomeRefreshAction(receiver: Any) :
    FunctionReferenceImpl(0, receiver, OfflineHomeViewModel::class.java, "refresh", "refresh()V", 0),
    Function0<Unit> {

    override fun invoke() {
        val viewModel = this.receiver as OfflineHomeViewModel
        val viewModel2 = viewModel
        // Publish a copy of the current state with its flag set to true before the refresh work
        // starts, so observers see it first.
        viewModel2.uiState.update(
            OfflineHomeState.copyWithDefaults(
                (viewModel2.uiState as FirstLayoutWaiter<*>).currentValue() as OfflineHomeState,
                true,
                null,
                null,
                6
            )
        )
        // The refresh runs as a launched coroutine; invoke returns without waiting for it.
        ComposeSupport.scopeOf(viewModel as ViewModelBase).launch(
            block = DelayedRefresh(viewModel, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
