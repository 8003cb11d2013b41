package o

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import shared.OfflineHomeViewModel

/**
 * The offline home's refresh as OfflineHomeRefreshAction launches it: a sync (the fragment goes home
 * when it succeeds), then the refresh state is cleared.
 */
internal class DelayedRefresh(
    private val viewModel: OfflineHomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.syncManager.sync()
        viewModel.uiState.value = viewModel.uiState.value.copy(refreshing = false)
    }
}
