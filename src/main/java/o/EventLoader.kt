package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The event loader (written from its callers; EventUpdateManager.refreshEvent calls it as `EventFetcher().fetch(…)`):
 * fetches the active event anew from its node with its activation code, applies it in place of its stored record (EventUpdateManager.applyEvent:
 * stored, settings, nav docs, texts, theme) and hands it to [fetch]'s onSuccess; a failed fetch goes to onError with
 * the HTTP code (0 when there is none).
 */
class EventLoader(private val repository: app.EventRepository = ServiceLocator.eventRepository()) {

    suspend fun fetch(
        actCode: String,
        forceUpdate: Boolean,
        clearCache: Boolean,
        isSelectedTab: Boolean,
        onError: (Throwable, Int) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit,
    ) {
        val current = repository.event
        if (clearCache) {
            withContext(Dispatchers.IO) { AppComponents.database().eventDao().deleteLogs(current.appEIDPID) }
        }
        val params = mutableMapOf<String, Any?>(
            "code" to actCode,
            "app_manifest" to sample.current().getManifestMap(),
            "language" to LocaleProvider.defaultLanguage(),
            "agreed_blockers" to true,
            "app_legal_requirements_ids" to ServiceLocator.legalRequirementsManager.getAppLegalRequirementsAcceptedIds(),
            "event_legal_requirements_ids" to ServiceLocator.legalRequirementsManager.getEventLegalRequirementsAcceptedIds()
        )
        val url = EventNodeUrls.write(current.nodeUrl, current.eid)
        when (val result = repository.postActivation(url, params, current.serverAuthHeaders)) {
            is NetworkResult.Success -> {
                val event = result.data
                event.actCode = actCode
                if (event.nodeUrl.isEmpty()) event.nodeUrl = current.nodeUrl
                if (event.eid.isEmpty()) event.eid = current.eid
                // the refreshed event replaces the record of the same event (the node may answer another person id)
                if (event.appEIDPID != current.appEIDPID) withContext(Dispatchers.IO) { repository.database.eventDao().deleteEvent(current) }
                try {
                    EventUpdateManager().applyEvent(event)
                } catch (e: Exception) {
                    onError(e, 0)
                    return
                }
                onSuccess(event)
            }
            is NetworkResult.Error -> onError(result.exception, result.httpCode ?: 0)
            NetworkResult.Loading -> Unit
        }
    }
}
