package o

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenuViewModel(
    private val eventHolder: EventHolder,
    private val rowFilter: RowFilter,
    private val repository: PrireRoRepository,
    handle: SavedStateHandle
) : ViewModel(){

    private val _state = mutableStateOf(MenuState(false, "", emptyList()))
    val state: MutableState<MenuState> = _state

    init {
        viewModelScope.launch {
            // The event is a lateinit value; nothing is built until it has been set.
            eventHolder.takeIf { it.isEventInitialized }?.event?.let {
                // A missing listing becomes an empty list. Only ItemRow entries that rowFilter
                // accepts are kept, while tab bar rows below are not filtered.
                val items = RowListing.itemRows(eventHolder)
                    ?.filterIsInstance<ItemRow>()
                    ?.filter(rowFilter::accepts) ?: emptyList()

                val tabItems = RowListing.tabBarRows(eventHolder)
                    ?.filterIsInstance<TabBarItemRow>() ?: emptyList()

                // copy() keeps the current didAttemptRefresh, so a refresh attempt that is still
                // in progress is not undone.
                _state.value = _state.value.copy(
                    offlineImg = it.offlineBannerUrl,
                    items = arrayListOf<Row>().apply {
                        // Tab bar rows go first in the list, ahead of the item rows.
                        addAll(tabItems)
                        addAll(items)
                    })
            }
        }
    }

    fun resetRefreshAttempt() {
        viewModelScope.launch {
            repository.refresh()
            // didAttemptRefresh is cleared only once refresh() returns and a further 2,000 ms have
            // passed.
            delay(AFTER_REFRESH_ATTEMPT_TIMEOUT_MS)
            _state.value = _state.value.copy(didAttemptRefresh = false)
        }
    }

    companion object {
        const val AFTER_REFRESH_ATTEMPT_TIMEOUT_MS = 2_000L
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        args: Bundle?
    ): AbstractSavedStateViewModelFactory(owner, args) {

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
