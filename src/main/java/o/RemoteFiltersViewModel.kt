package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the available filters for a list and seeds the selection from the repository. Two paths
 * are read: path, from remoteDsFilters, for loading the filters, and dataPath, from remoteDs, for
 * the selection the list already uses. The state starts as loading. It leaves that state only when
 * the filters config exists and loadFilters returns a result, and it then shows every group
 * expanded.
 */
class RemoteFiltersViewModel(
    private val doc: NavDoc,
    val client: FiltersRepository = FiltersRepository.instance
) : ViewModel() {

    val dataPath: String = doc.remoteDs?.get( "path") as? String ?: ""
    private val path: String = doc.remoteDsFilters?.get( "path") as? String ?: ""
    val state = MutableStateFlow(RemoteFiltersViewState(loading = true))
    /**
     * Replaced in init with a copy of the repository's selection for dataPath, so editing it
     * leaves the repository value unchanged.
     */
    var selectedFilters  = mutableMapOf<String, List<String>>()
    val filtersState = state.asStateFlow()
    var hasChanges=false
    init {
        viewModelScope.launch {
            // Without a "filters" list in the config, init returns early and the state stays
            // loading.
            val enabledFilter = doc.remoteDsFilters?.get("filters") as? List<Map<String, Any>>
                ?: return@launch

            state.emit(RemoteFiltersViewState(loading = true))
            client.loadFilters(path, enabledFilter).let {
                // The selection is seeded even when loadFilters returns null, though no state is
                // emitted then.
                val prev = client.filtersByPath.value[dataPath] ?: FilterSelection(emptyMap())
                selectedFilters = prev.filters.toMutableMap()
                if (it != null) {
                    // A second copy keeps later edits to selectedFilters out of the emitted state.
                    val next = FilterSelection(
                        filters = selectedFilters.toMutableMap()
                    )

                    state.emit(
                        RemoteFiltersViewState(
                            filters = it.filters,
                            selectedFilters = next.filters,
                            expandAll = true
                        )
                    )
                }
            }
        }

    }


    class Factory(private val doc: NavDoc) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RemoteFiltersViewModel(doc) as T
        }

    }
}
