/*
 * Builds the offline menu screen state once, when the view model is created, from the event held
 * by `EventRepository`. The state holds the banner URL and a single row list, with bottom-bar tab
 * rows placed ahead of filtered menu item rows. `resetRefreshAttempt` runs a sync and then clears
 * the `refreshing` flag after a fixed pause. The nested `Factory` supplies every dependency from
 * `DI` and passes the saved-state handle through.
 */
package o

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.EventRepository
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.SyncManager

class MenuViewModel(
    private val eventHolder: EventRepository,
    private val rowFilter: RowFilter,
    private val repository: SyncManager,
    handle: SavedStateHandle
) : ViewModel(){

    private val _state = mutableStateOf(OfflineHomeState(false, "", emptyList()))
    val state: MutableState<OfflineHomeState> = _state

    init {
        viewModelScope.launch {
            // The event is a lateinit value; nothing is built until it has been set.
            eventHolder.takeIf { it.isEventInitialized }?.event?.let {
                // Keeps only `ItemRow` instances that `rowFilter.accepts`, and a null result from
                // `menuRows` becomes an empty list.
                val items = ValueBuffer.menuRows(eventHolder)
                    ?.filterIsInstance<ItemRow>()
                    ?.filter(rowFilter::accepts) ?: emptyList()

                val tabItems = ValueBuffer.bottomBarRows(eventHolder)
                    ?.filterIsInstance<TabBarItemRow>() ?: emptyList()

                _state.value = _state.value.copy(
                    bannerUrl = it.offlineBannerUrl,
                    navigationElements = arrayListOf<Row>().apply {
                        addAll(tabItems)
                        addAll(items)
                    })
            }
        }
    }

    fun resetRefreshAttempt() {
        // Clearing happens only after `sync()` returns and 2000 ms pass. If `sync()` throws, the
        // coroutine ends before the flag is reset.
        viewModelScope.launch {
            repository.sync()
            delay(AFTER_REFRESH_ATTEMPT_TIMEOUT_MS)
            _state.value = _state.value.copy(refreshing = false)
        }
    }

    companion object {
        const val AFTER_REFRESH_ATTEMPT_TIMEOUT_MS = 2_000L
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        args: Bundle?
    ): AbstractSavedStateViewModelFactory(owner, args) {

        /**
         * `key` and `modelClass` are ignored, and a `MenuViewModel` is always returned,
         * unchecked-cast to `T`.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = DI.getEventHolder().let {
            MenuViewModel(
                eventHolder = it,
                rowFilter = DI.getCurrentSession(),
                repository = DI.getRepository(),
                handle = handle
            ) as T
        }
    }
}
