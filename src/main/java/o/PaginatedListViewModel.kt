/*
 * Runs a paginated list screen. It combines the debounced search query, the filter selection held
 * in FiltersRepository for this list's path, and a refresh trigger. Each change builds a fresh
 * Pager over NetworkSource, and transformLatest cancels the previous pager. The results come out
 * as PaginatedListViewState, along with a loading flag and an eventFlow signal for each new pager.
 * The stored selection for the path is cleared when the model is cleared.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.EventRepository
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class PaginatedListViewModel(
    private val mapper: EventRepository = AppComponents.eventRepository(),
    private val navDoc: DecoratedNavDoc,
    private val client: FiltersRepository = FiltersRepository.instance
) : ViewModel() {

    /**
     * Keys the filter selection in the repository and is passed to NetworkSource as its search
     * path; it is "" when the nav doc has none.
     */
    private val path = navDoc.remoteDs?.get( "path") as? String ?: ""

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * The spare buffer slot lets emit return at once while a collector is busy; with no collector,
     * the signal is dropped.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventFlow: Flow<Unit> = _events

    private val _query = MutableStateFlow("")
    val queryState: StateFlow<String> = _query.asStateFlow()
    /**
     * distinctUntilChanged keeps an equal selection from rebuilding the pager. Upstream stays
     * active for 5 seconds after the last subscriber leaves, and the empty selection stands in
     * until the first value arrives.
     */
    val filters: StateFlow<FilterSelection> =
        client.selectionFor(path)
            .distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000L),
                initialValue = FilterSelection(emptyMap())
            )

    /** Pull-to-refresh: the force flag, then the trigger that rebuilds the pager. */
    val forceRefreshFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * In state this sets loading to true on each trigger. Its onStart emission gives combine a
     * first value, without which no pager would be built until the first refresh.
     */
    val triggerRefreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // A new pager is built whenever the debounced query or the selected filters change, or a
    // refresh is triggered
    val state: Flow<PaginatedListViewState> = _query
        .debounce(300L)
        .combine(filters, ::Pair)
        .combine(triggerRefreshFlow.onEach { _loading.value = true }.onStart { emit(Unit) }) { pair, _ -> pair }
        .transformLatest { pair ->
            val pages = pagingFlow(pair.first, pair.second.filters)
            // Sent before emitAll, which suspends for as long as this pager is current.
            _events.emit(Unit)
            emitAll(pages)
        }
        .cachedIn(viewModelScope)
        .map { resState ->
            val viewState = PaginatedListViewState(
                data = resState
            )
            // Every PagingData emission clears the loading flag, including the first one after a
            // refresh.
            _loading.emit(false)
            viewState
        }.onStart {
            // The first state shows loading until paging data arrives. Debounce holds even the
            // initial "" query for 300 ms, and typing "a" then "ab" within that window builds only
            // one pager, for "ab".
            emit(PaginatedListViewState(true))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaginatedListViewState(true))


    /**
     * The query is a StateFlow, so setting the current value again is ignored and does not rebuild
     * the pager.
     */
    fun updateQuery(query: String) {
        viewModelScope.launch {
            _query.emit(query)
        }
    }


    override fun onCleared() {
        client.clear(path)
        super.onCleared()
    }


    /**
     * Builds a paging flow which fetches data from the given network source
     */
    private fun pagingFlow(query: String, filters: Map<String, List<String>>): Flow<PagingData<BaseRowInfo>> {
        // Pages of 50. The path goes to the source's search parameter and the query to
        // bookmarkFilter. The state flow caches the pages and releases them when a new pager
        // replaces this one.
        return Pager(
            PagingConfig(
                pageSize = 50,
            ),
            pagingSourceFactory = { NetworkSource(navDoc, mapper, path, query, filters) }
        ).flow

    }


    /**
     * ViewModel factory
     */
    class Factory(
        private val navDoc: DecoratedNavDoc,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this model with the default repository and
            // filters client.
            return PaginatedListViewModel(navDoc = navDoc) as T
        }
    }
}
