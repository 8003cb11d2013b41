/*
 * Starts a refresh on an OfflineHomeViewModel. It first writes a copy of the current
 * OfflineHomeState back to uiState, with true as the first override, and then launches
 * DelayedRefresh in the view model's scope.
 */
package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import o.DelayedRefresh
import o.OfflineHomeState
import shared.OfflineHomeViewModel

internal class OfflineHomeRefreshAction(private val receiver: Any) :
    // the compiled bound reference (FunctionReferenceImpl to OfflineHomeViewModel.refresh()V) as a plain function
    Function0<Unit> {

    override fun invoke() {
        val viewModel = this.receiver as OfflineHomeViewModel
        val viewModel2 = viewModel
        // The new state is set before the coroutine is launched, so anything reading uiState sees
        // the change even before DelayedRefresh starts running.
        viewModel2.uiState.value = (
            OfflineHomeState.copyWithDefaults(
                (viewModel2.uiState as State<*>).value as OfflineHomeState,
                true,
                null,
                null,
                6
            )
        )
        viewModel.viewModelScope.launch(
            block = DelayedRefresh(viewModel, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
