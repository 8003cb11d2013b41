package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Holds the filter selection of each paginated list (keyed by the list's remote data path) for the
 * process, shared by the list (which pages with it) and the remote filters screen (which edits it),
 * and loads a list's filter options from the event's node.
 */
class FiltersRepository(private val events: () -> EventRepository = { AppComponents.eventRepository() }) {

    val filtersByPath = MutableStateFlow<Map<String, FilterSelection>>(emptyMap())

    fun selectionFor(path: String): Flow<FilterSelection> =
        filtersByPath.map { it[path] ?: FilterSelection(emptyMap()) }

    fun clear(path: String) {
        filtersByPath.update { it - path }
    }

    /**
     * Fetches `<event url>/<path>` and keeps, for each enabled filter (its "key"), the option values
     * the answer lists under that key. Null when no event is loaded or the request fails.
     */
    suspend fun loadFilters(path: String, enabledFilter: List<Map<String, Any>>): FilterSelection? {
        val repository = events()
        if (!repository.isEventInitialized) return null
        val event = repository.event
        val url = EventNodeUrls.read(event.nodeUrl, event.eid) + "/" + path.removePrefix("/")
        val answer = (repository.fetchObject(url) as? NetworkResult.Success<*>)?.data as? Map<*, *>
            ?: return null
        val options = LinkedHashMap<String, List<String>>()
        for (filter in enabledFilter) {
            val key = filter["key"] as? String ?: continue
            options[key] = (answer[key] as? List<*>)?.mapNotNull { it?.toString() } ?: emptyList()
        }
        return FilterSelection(options)
    }

    companion object {
        @JvmStatic
        val instance: FiltersRepository by lazy { FiltersRepository() }
    }
}
