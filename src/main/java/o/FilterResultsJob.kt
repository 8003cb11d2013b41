/*
 * Resets suggestions to the typed term, then opens the dropdown once filtering finishes.
 */
package o

internal suspend fun ParticipantSearch.filterResultsJob(term: String) {
    adapter.clear()
    adapter.add(SearchTermItem(term))

    adapter.filter?.filter(null) { autoCompleteTextView.showDropDown() }
}
