/*
 * Posts analytics events as JSON-like maps to a remote events endpoint and keeps those that fail
 * with an unknown host for later batch delivery. track checks the repository and settings, then
 * launches a coroutine on the IO dispatcher that waits the event's jitter, builds the URL,
 * converts the event with Jackson and posts it. Offline events are saved with an offline_event
 * flag; sendBatch later reads them by consent key, posts them together and deletes them once the
 * response succeeds.
 */
package app

import android.content.Context
import android.net.Uri

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PrireRoEventTracker private constructor(
    private val eventMapper: EventRepository,
    private val viewEventMapper: AnalyticsApi,
    private val objectMapper: ObjectMapper,
    private val scope: CoroutineScope,
    private val userInformation: OfflineEventStorage,
    private val dispatcher: CoroutineDispatcher
) : EventTracker {

    /**
     * Wires the default AnalyticsModule dependencies, the shared Jackson mapper and the IO
     * dispatcher.
     */
    constructor() : this(
        AnalyticsModule.provideEventHolder(),
        AnalyticsModule.provideAnalyticsApi(),
        ObjectMapperFactory.getMapper(),
        AnalyticsModule.analyticsScope,
        AnalyticsModule.provideOfflineEventStorage(),
        Dispatchers.IO
    )

    override val isEnabled: Boolean
        get() = true

    /**
     * Does no setup and always reports success.
     */
    override fun initialize(context: Context): Boolean {
        return true
    }

    /**
     * A true result only means the send was scheduled; the delivery outcome is never reported back
     * to the caller.
     */
    override fun track(event: Event): Boolean {
        val url = AnalyticsSettings.getInstance().eventsPath
        // Returns false without sending when the tracker isn't initialized, no events path is set,
        // the event isn't a PrireRoAnalyticsEvent, or it is marked doNotTrack.
        if (!eventMapper.isEventInitialized || url.isNullOrEmpty() || event !is PrireRoAnalyticsEvent || event.doNotTrack) return false

        scope.launch(dispatcher) {
            // Spread the requests by the event's jitter
            delay(event.jitter)
            // The repository's event is read after the delay, so it reflects the repository at
            // send time, not at the track call.
            eventMapper.event.let { prireRoEvent ->
            val urlString = Uri.parse(prireRoEvent.nodeUrl + url)
                .buildUpon()
                .appendQueryParameter(PLATFORM_KEY, PLATFORM)
                .appendQueryParameter(PLATFORM_ENV_KEY, PLATFORM_ENV)
                .build()

            val rawEvent = objectMapper.convertValue(
                event,
                object : TypeReference<Map<String, Any>>() {}
            )

            kotlin.runCatching {
                viewEventMapper.postEvents(urlString.toString(), rawEvent)
            }.onFailure {
                // Only UnknownHostException keeps the event; any other exception, and any
                // non-successful response, drops it.
                when (it) {
                    // Host unreachable: keep the event to send it later in a batch
                    is UnknownHostException -> {
                        userInformation.saveEvent(
                            prireRoEvent.appEIDPID,
                            rawEvent.toMutableMap().apply {
                                // The flag is added to a mutable copy, so only the stored event
                                // carries it.
                                put("offline_event", true)
                            }
                        )
                    }
                }
            }
         }
        }

        return true
    }

    suspend fun sendBatch(trackingConsent: String) {
        val url = AnalyticsSettings.getInstance().eventsPath
        // Events are read before the guards, so storage is queried even when sending is
        // impossible.
        val eventsBatch = userInformation.getEvents(trackingConsent)
        // Returns without posting when nothing is stored, leaving storage unchanged.
        if (!eventMapper.isEventInitialized || url.isNullOrEmpty() || eventsBatch.isEmpty()) return

        eventMapper.event.let {
            val urlString = Uri.parse(it.nodeUrl + url)
                .buildUpon()
                .appendQueryParameter(PLATFORM_KEY, PLATFORM)
                .appendQueryParameter(PLATFORM_ENV_KEY, PLATFORM_ENV)
                .build()
            // A thrown exception leaves the stored events in place for a later call.
            kotlin.runCatching {
                viewEventMapper.postEvents(
                    urlString.toString(),
                    mapOf("events" to eventsBatch)
                )
            }.onSuccess {
                // Stored events for this consent are deleted only when the response reports
                // isSuccessful.
                it.takeIf { it.isSuccessful }?.let {
                    userInformation.deleteEvents(trackingConsent)
                }
            }
        }
    }

    companion object {
        private const val PLATFORM = "android"
        private const val PLATFORM_KEY = "platform"
        private const val PLATFORM_ENV = "native"
        private const val PLATFORM_ENV_KEY = "env"
    }
}
