/*
 * Runs the participant search script and hands its parsed rows to createSearchResults.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ParticipantSearch.participantSearchJob(searchQuery: String?) {
    // Only the first emission is awaited, and a null query is sent as an empty term.
    val searchResults = appScriptsExecutor.executeAppScriptFlow(
        AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (searchQuery ?: ""))),
        object : TypeReference<List<Map<String, Any?>>>() {}
    ).firstOrNull()
    // An empty flow yields null, so no search results are created.
    if (searchResults != null) createSearchResults(searchQuery, searchResults)
}
