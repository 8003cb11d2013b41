package o

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * A recipient search over a drop-down field (ParticipantSearchJob, FilterResultsJob): the typed term is
 * offered as a SearchTermItem, and the chats/participants_search results replace it.
 */
internal class ParticipantSearch(
    val autoCompleteTextView: AutoCompleteTextView,
    val adapter: ArrayAdapter<Any>,
    val appScriptsExecutor: AppScriptsExecutor
) {
    fun createSearchResults(searchQuery: String?, searchResults: List<Map<String, Any?>>) {
        adapter.clear()
        adapter.addAll(searchResults)
        adapter.filter?.filter(null) { autoCompleteTextView.showDropDown() }
    }
}

/** The drop-down row that offers a server search for the typed term. */
internal data class SearchTermItem(val term: String) {
    override fun toString() = term
}
