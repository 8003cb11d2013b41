package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import android.net.Uri
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.delay

/**
 * Implementation of SessionRenewer to handle renewal of the attendee's session.
 * If the renewal of the session is rejected as unauthorized 3 times, the current event is torn down.
 */
class SessionRenewal internal constructor(
    private val eventMapper: EventRepository,
    private val api: ApiService,
    private val sender: LocalBroadcastManager,
) : SessionRenewer {

    /**
     * Renews the session with the stored event, if there is one.
     * @return false if the session could not be renewed, true otherwise
     */
    override suspend fun renewIfNeeded(): Boolean {
        // Only onFailure clears this flag, so the result is also true when no event is stored or
        // renewal ends without three 401 responses.
        var isFirstAttempt = true
        eventMapper.getEvent()?.let {
            renew(it, onFailure = { isFirstAttempt = false })
        }
        return isFirstAttempt
    }

    /**
     * Renews the session for the given event, trying at most 3 times.
     */
    override suspend fun renew(event: PrireRoEvent, onFailure: (() -> Unit)?) {
        // For nodeUrl N and eid 42 this gives "N/api/v1/eid/42/renew-session".
        val endPoint = "${event.nodeUrl}/api/v1/eid/${event.eid}/renew-session"
        val authHeader = event.serverAuthHeaders

        var attempt = 0
        var numberOfFailingAttempts = 0

        // At most three requests are made; an error other than 401 uses up an attempt with no
        // delay and no teardown count.
        while (attempt < 3) {
            val response = api.renewEid(endPoint, authHeader).execute()
            if (response.isSuccessful) {
                return
            } else if (response.code() == 401) {
                numberOfFailingAttempts++

                if (numberOfFailingAttempts == 3) {
                    onFailure?.invoke()
                    GlobalRum.get().addError("Impossible to renew session after 3 retries.", RumErrorSource.NETWORK, null, emptyMap())
                    eventMapper.process(event)
                    // Runs in a database transaction; 0 means no event is left.
                    val remainingEvents = eventMapper.countEvents()

                    sender.sendBroadcast(
                        Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                            // True sends the teardown to the landing screen because no event
                            // remains.
                            putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", remainingEvents == 0)
                        },
                    )
                } else {
                    // Waits 0 to 1000 ms at random between 401 retries; there is no wait after the
                    // third.
                    delay((0L..1000L).random())
                }
            }
            attempt++
        }
    }

    class DeepLinkRequest private constructor(
        var uri: Uri?,
        var action: String?,
        var mimeType: String?,
    ) {
        private constructor() : this(null, null, null)

        internal constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

        override fun toString(): String {
            // Only non-null fields are listed, for example "NavDeepLinkRequest{ action=VIEW }".
            val sb = StringBuilder()
            sb.append("NavDeepLinkRequest")
            sb.append("{")
            if (uri != null) {
                sb.append(" uri=")
                sb.append(uri.toString())
            }
            if (action != null) {
                sb.append(" action=")
                sb.append(action)
            }
            if (mimeType != null) {
                sb.append(" mimetype=")
                sb.append(mimeType)
            }
            sb.append(" }")
            return sb.toString()
        }
    }
}
