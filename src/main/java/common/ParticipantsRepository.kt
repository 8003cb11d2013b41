package common

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.firstOrNull
import o.ServiceLocator

/**
 * The event's participants a meeting can invite (MeetingEventSource, when the nav doc does not search on demand):
 * the participant search script asked with an empty term; an empty list when it answers nothing.
 */
object ParticipantsRepository {

    /** The participants as seen by attendee [pid] (rows with id, names and picture, as the search answers them). */
    suspend fun load(pid: String): List<Map<String, Any>> {
        val info = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to "", "pid" to pid))
        return ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<Map<String, Any>>>(info).firstOrNull().orEmpty()
    }
}
