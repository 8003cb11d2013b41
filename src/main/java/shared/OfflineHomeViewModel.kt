package shared

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import o.AppComponents
import o.OfflineHomeState

/**
 * The offline home's state: the event's offline banner and the menu items kept for offline use
 * (stored in the event by the bottom bar), and whether a refresh (a sync) is running.
 */
class OfflineHomeViewModel(internal val syncManager: SyncManager = SyncManager.getInstance()) : ViewModel() {

    val uiState: MutableState<OfflineHomeState> = mutableStateOf(loadState())

    private fun loadState(): OfflineHomeState {
        val repository = AppComponents.eventRepository()
        if (!repository.hasEvent()) return OfflineHomeState(false, "", emptyList())
        val event = repository.currentEvent
        val items = event.bottomBarItems["items"] as? List<*> ?: emptyList<Any>()
        val mapper = ObjectMapperFactory.getMapper()
        val rows: List<Row> = items.mapNotNull { item ->
            runCatching { mapper.convertValue(item, TabBarItemRow::class.java) }.getOrNull()
        }
        return OfflineHomeState(false, event.offlineBannerUrl, rows)
    }

    /** Syncs (the fragment leaves for home when it succeeds), showing the refresh state meanwhile. */
    fun refresh() = com.prirero.android.offline.OfflineHomeRefreshAction(this).invoke()

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            OfflineHomeViewModel() as T
    }
}
