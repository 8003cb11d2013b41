package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import androidx.preference.PreferenceManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The event loader (written from its callers; EventUpdateManager.refreshEvent calls it as `EventFetcher().fetch(…)`):
 * fetches the active event anew from its node with its activation code, applies it in place of its stored record (EventUpdateManager.applyEvent:
 * stored, settings, nav docs, texts, theme) and hands it to [fetch]'s onSuccess; a failed fetch goes to onError with
 * the HTTP code (0 when there is none).
 * It is also the owner of the event's separate bootstrap (o.BootstrapSessionJob, which no running job starts: session, user and bootstrap from the node,
 * its offline agenda through the [AgendaRepository] it is), with the members below, written from what that job does.
 */
class EventLoader(private val repository: app.EventRepository = ServiceLocator.eventRepository()) : AgendaRepository(repository) {
    private val reported = AtomicBoolean()
    private val registry = Registry()

    /** Stops the bootstrap of an event that is no longer stored (left meanwhile). */
    inner class StartActions {
        suspend fun perform(event: PrireRoEvent, stop: () -> Unit) {
            if (repository.findEvent(event.eid, event.pid) == null) stop()
        }
    }

    /** The analytics page the bootstrapped event's views are counted under (app.AnalyticsSettings). */
    class CurrentPage(settings: app.AnalyticsSettings = app.AnalyticsSettings.getInstance()) {
        var analyticsEndpoint by settings::endpoint
        var pageId by settings::sessionId
    }

    /** The events bootstrapped in this run, by appEIDPID. */
    class Registry {
        val events: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        fun register(appEIDPID: String) { events += appEIDPID }
    }

    fun startActions() = StartActions()
    /** Set once the bootstrap reported its first failure; one failure is reported a bootstrap. */
    fun errorReported(): AtomicBoolean = reported
    fun currentPage() = CurrentPage()
    fun extensions(): ConfigurationManager = AppComponents.configurationManager()
    fun eventStore(): app.EventRepository = repository
    fun registry(): Registry = registry
    /** The event config's home page entry (its "nav_id" and what it sets on that nav), or null. */
    fun findHomePage(event: PrireRoEvent, config: Map<String, Any>): Any? = config["home"]
    fun finishBootstrap() = reported.set(false)

    /** The map the node answers at [url] (GET with [headers]), as a result. */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun nodeMap(url: String, headers: Map<String, Any?>): NetworkResult<Map<String, Any>> = withContext(repository.dispatcher) {
        when (val result = repository.apiClient.get(url, headers.mapValues { "${it.value}" })) {
            is NetworkResult.Success -> (result.data as? Map<String, Any>)?.let { NetworkResult.Success(it) }
                ?: NetworkResult.Error(IllegalStateException("no map at $url"))
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            NetworkResult.Loading -> NetworkResult.Error(IllegalStateException("no answer at $url"))
        }
    }

    companion object {
        /** Keeps the user the node answered with the event's stored record. */
        suspend fun saveUser(event: PrireRoEvent, user: Map<String, Any>) {
            event.user = user
            ServiceLocator.eventRepository().saveEventRecord(event)
        }

        /** Keeps the bootstrap's settings in the app's default preferences. */
        fun applySettings(settings: Map<String, String>) =
            PreferenceManager.getDefaultSharedPreferences(sample.current()).edit().apply { settings.forEach { (k, v) -> putString(k, v) } }.apply()

        /** The event's texts, before it is applied. */
        fun prepareEvent(event: PrireRoEvent) = ServiceLocator.translations().update(event.i18n)

        /** Applies the bootstrapped event as a refreshed one is applied (stored, settings, nav docs, theme, broadcast). */
        suspend fun publishEvent(event: PrireRoEvent) = EventUpdateManager().applyEvent(event)
    }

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

/** The event's session on its node. */
suspend fun bootstrapFetchA(nodeUrl: String, eid: String, owner: EventLoader, headers: Map<String, Any?>) =
    owner.nodeMap(EventNodeUrls.read(nodeUrl, eid) + "/session", headers)

/** The attendee [pid] of the event; [fresh] asks past the cache. */
suspend fun bootstrapFetchB(nodeUrl: String, eid: String, pid: String, owner: EventLoader, fresh: Boolean, headers: Map<String, Any?>) =
    owner.nodeMap((EventNodeUrls.read(nodeUrl, eid) + "/users/$pid").let { if (fresh) app.EventRepository.wrap(it) else it }, headers)

/** The event's bootstrap data (its navs and settings). */
suspend fun bootstrapFetchC(nodeUrl: String, eid: String, owner: EventLoader, headers: Map<String, Any?>) =
    owner.nodeMap(EventNodeUrls.read(nodeUrl, eid) + "/bootstrap", headers)
