/*
 * Decides, for an app-script push, whether the platform notification is shown and runs the script
 * work that can replace it. handle launches a coroutine that validates the payload and checks that
 * its event exists, then logs it. Then, on the injected dispatcher, it checks the poll filter, the
 * feature flag and script readiness before either a local broadcast or a blocking HTTP POST to the
 * event node. The resulting Boolean means the push was handled, and showNotification runs only
 * when it is false.
 */
package o

import android.content.Intent
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.PollNotificationSeenEvent
import app.ContentPushHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Handles incoming message where appScript action requested.
 *
 * @param rawEvent message that indicates the need to handle it
 */
class AppScriptsPushHandler private constructor(
    rawEvent: DisplayMessageContent,
    private val dispatcher: CoroutineDispatcher
) : ContentPushHandler<DisplayMessageContent.MessageData>(rawEvent) {
    /**
     * Public entry point; it sets the dispatcher for the withContext block to Dispatchers.IO,
     * where the blocking HTTP call runs.
     */
    constructor(rawEvent: DisplayMessageContent) : this(rawEvent, Dispatchers.IO)

    /**
     * Script path handled in-app: a matching handleMessageJsInfo.path is broadcast locally instead
     * of posted to the node.
     */
    private val path: String = "chats/handle-new-message-from-push"

    override fun handle() {
        // fire and forget, as launch
        scope.launch(launchContext) {
            loadEvent()
            logReceivedMessage()
            // Despite its name, true suppresses the notification; e.g. a node answer of true keeps
            // it hidden, while false, a disabled feature or a script that isn't ready shows it.
            val shouldShowNotification = withContext(dispatcher) {
                val messageData = rawEvent.data
                val jsData = messageData.handleMessageJsInfo

                // Checked before the feature flag, so a poll push for the live stream now open is
                // silenced even with app scripts off.
                if (!passesPollFilter(messageData)) {
                    return@withContext true
                }
                if (!AppScriptsFeature.isEnabled() || jsData == null) {
                    return@withContext false
                }
                if (!ServiceLocator.appScriptsManager().isReady(rawEvent.eventId, rawEvent.personId)) {
                    return@withContext false
                }
                if (jsData.path == path) {
                    val mapper = ObjectMapperFactory.getMapper()
                    // Send locally
                    ServiceLocator.localBroadcastManager().sendBroadcast(
                        Intent("notify_or_reload_conversation").apply {
                            // The whole payload goes into the extra as JSON, not just the script
                            // info.
                            putExtra("message_info", mapper.writeValueAsString(messageData))
                        })
                    true
                } else {
                    try {
                        // The answer's Boolean response decides display; a null value throws here
                        // and is handled like a failed request.
                        sendRequest(buildRequest(jsData))!!
                    } catch (t: Throwable) {
                        AppLogger.error(
                            t,
                            "Unable to handle-message js: ${jsData.path}"
                        )
                        // Fallback for any failure, including a null or non-Boolean response: the
                        // notification stays hidden when notificationJsInfo or message is missing
                        // and is shown otherwise.
                        isIncomplete(messageData)
                    }
                }
            }
            if (!shouldShowNotification) {
                showNotification()
            }
        }
    }

    // Validates the push payload and looks up the event it belongs to
    private suspend fun loadEvent() {
        val data = requireNotNull(rawEvent.data) { "Got app scripts push without the data: $rawEvent" }
        val eventId = rawEvent.eventId
        val personId = rawEvent.personId
        // An incomplete payload (see isIncomplete) passes only if it carries handleMessageJsInfo;
        // a failed requirement throws IllegalArgumentException and ends the coroutine before
        // logging.
        require(eventId != null && personId != null &&
                (!isIncomplete(data) || data.handleMessageJsInfo != null)) {
            "Malformed push app scripts data: $rawEvent"
        }
        // The found event is not kept; a missing one throws, so no notification decision is made.
        eventManager.findEvent(eventId, personId)
            ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")
    }

    private fun logReceivedMessage() {
        AppLogger.info("Recieved message for: " +
                rawEvent.eventId +
                " / " +
                rawEvent.personId +
                ", id: " +
                rawEvent.data.notificationId
        )
    }

    private fun showNotification() {
        val data = rawEvent.data
        NotificationHelper.Holder.getInstance().show(
            data.notificationId, data.message, data.notificationJsInfo, rawEvent)
    }

    companion object {
        private fun isIncomplete(messageData: DisplayMessageContent.MessageData): Boolean =
            messageData.notificationJsInfo == null || messageData.message == null

        private fun buildRequest(jsInfo: AppScriptInfo): Request {
            // Node URL, eid and auth headers come from the event manager's current event, not from
            // the push's ids.
            val eventConfig: PrireRoEvent = ServiceLocator.eventManager().currentEvent

            // The node's app-script call, with the event's auth header, as the app's script executor posts it.
            val url = EventNodeUrls.script(eventConfig.nodeUrl, eventConfig.eid, jsInfo.path)

            val params = ServiceLocator.eventManager().prepareParams(jsInfo.params
                ?: mapOf())

            val json = ObjectMapperFactory.getMapper().writeValueAsString(params)
            val body = json.toRequestBody("application/json".toMediaType())

            return Request.Builder()
                .url(url)
                .headers(eventConfig.serverAuthHeaders.toHeaders())
                .post(body)
                .build()
        }

        private fun sendRequest(requestData: Request): Boolean? {
            val call = ServiceLocator.httpClient().newCall(requestData)
            // Executes synchronously on the caller's thread, and use closes the response; a
            // non-2xx status or a missing body throws IllegalStateException, which handle catches.
            return call.execute().use {
                val body = it.body
                if (!it.isSuccessful || body == null) {
                    throw IllegalStateException()
                }
                // The node answers {"response": …, "events": […]}; its response decides display.
                val answer = ObjectMapperFactory.getMapper()
                    .readValue(body.byteStream(), object : TypeReference<Map<String, Any?>>() {})
                // An absent key yields null; a non-Boolean value throws ClassCastException, which
                // handle also catches.
                return answer["response"] as Boolean?
            }
        }

        private fun passesPollFilter(messageData: DisplayMessageContent.MessageData): Boolean {
            if (messageData.ctx != "polls") {
                return true
            }

            val repositoryObject =
                ServiceLocator.liveStreamRepository().currentLiveStream().value

            // A poll for the current live stream fails the filter and logs no analytics event; a
            // null docId never matches.
            if (messageData.docId != null && messageData.docId == (repositoryObject as LiveStreamRepositoryObject?)?.id) {
                return false
            }

            // Maps type for analytics, e.g. "vote" logs poll-execution; any type other than vote
            // or results logs unknown.
            ServiceLocator.analytics().log(PollNotificationSeenEvent(messageData.executionId, when (messageData.type) {
                "vote" -> "poll-execution"
                "results" -> "poll-execution-result"
                else -> "unknown"
            }))

            return true
        }
    }
}
