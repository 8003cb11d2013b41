/*
 * Registers and unregisters this device's push token with each event's node server, keeping
 * per-event state in shared preferences under PushTokenSharedPreferences.keyFor(event).
 * registerToken gets the token through registrationParams and sends it. On success it stores the
 * returned token id and the version string and clears the pending mark; on an error or exception
 * it queues the event as pending. unregisterToken drops the pending mark and, when a token id is
 * stored, starts a delete request whose failures are queued as pending unregistrations.
 * syncOnStart retries both queues, and registerIfNeeded registers the current event when needed.
 */
package o

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import common.DeviceInfo
import java.util.concurrent.ConcurrentHashMap

object PushTokenManager {

    /**
     * Network and preference work runs on the IO pool, off the caller's thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    val store = PushTokenSharedPreferences()

    /** The events (their keys) whose registration [registerIfNeeded] started and the node has not answered yet. */
    private val registering: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Returns the launched Job so registerIfNeeded can react to its completion; failures are
     * caught inside the coroutine, so they never reach the caller.
     */
    fun registerToken(event: PrireRoEvent): Job {
        return ServiceLocator.applicationScope.launch(ioDispatcher) {
            try {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val baseUrl = EventNodeUrls.read(nodeUrl, eid)
                val url = "$baseUrl/push/register"
                val params = registrationParams()
                // A result that is neither Success nor Error leaves the stored state unchanged.
                val networkResult = ServiceLocator.eventRepository().registerPushToken(url, params)
                if (networkResult is NetworkResult.Success<*>) {
                    // If the success data is not a PushToken, the cast throws, and the catch below
                    // queues the event as pending.
                    val pushToken = networkResult.data as PushToken
                    val idKey = PushTokenSharedPreferences.keyFor(event)
                    store.tokenIdPreferences.edit().putString(idKey, pushToken.pushTokenId).apply()
                    // This version string is what registerIfNeeded compares against, so a changed
                    // string triggers re-registration.
                    store.versionPreferences.edit().putString(idKey, "2.17.0").apply()
                    // Clearing the pending mark stops syncOnStart from retrying an event that is
                    // already registered.
                    store.pendingRegistrationPreferences.edit().remove(idKey).apply()
                }

                if (networkResult is NetworkResult.Error<*>) {
                    AppLogger.report(networkResult.exception, networkResult.httpCode.toString())
                    store.addPendingRegistration(event)
                }
            } catch (e: Exception) {
                report(e)
                store.addPendingRegistration(event)
            }
        }
    }

    suspend fun registrationParams(): Map<String, String> {
        // suspendCoroutine bridges the callback-based Task into this coroutine, which waits until
        // one of the two listeners resumes it with the token or an exception.
        val token = suspendCoroutine<String> { continuation ->
            val messagingClient = MessagingClient.getInstance()
            val tokenSource = messagingClient.tokenSource
            // Without an existing token source, the fetch runs on the client's initExecutor and
            // completes the TaskCompletionSource, whose task is listened to instead.
            val task: Task<String> = if (tokenSource != null) {
                tokenSource.getToken()
            } else {
                val source = TaskCompletionSource<String>()
                messagingClient.initExecutor.execute(TokenFetchRunnable(messagingClient, source))
                source.task
            }
            task.addOnSuccessListener(TokenSuccessListener(continuation))
                .addOnFailureListener(TokenFailureListener(continuation))
        }

        return mapOf(
                "platform" to "android",
                "app_version" to "2.17.0+1",
                "token" to token,
                "device_name" to DeviceInfo.getDeviceName(),
                "device_id" to AndroidUDID.getUdid(),
                "device_type" to "POD",
                "udid" to "N/A"
        )
    }

    fun unregisterToken(event: PrireRoEvent) {
        val idKey = PushTokenSharedPreferences.keyFor(event)
        // The pending mark is removed first, so a later syncOnStart does not re-register an event
        // that is being removed.
        store.pendingRegistrationPreferences.edit().remove(idKey).apply()
        val pushTokenId = store.tokenIdPreferences.getString(idKey, null)
        // With no stored token id nothing was registered, so no request is made.
        if (pushTokenId != null) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val baseUrl = EventNodeUrls.read(nodeUrl, eid)
            val url = "$baseUrl/push/$pushTokenId"
            unregister(idKey, url)
        }
    }

    private fun unregister(key: String, url: String) {
        ServiceLocator.applicationScope.launch(ioDispatcher) {
            try {
                val networkResult = ServiceLocator.eventRepository().unregisterPushToken(url)
                if (networkResult is NetworkResult.Success<*>) {
                    // On success all three entries for the key are removed, so registerIfNeeded
                    // treats the event as unknown again.
                    store.pendingUnregistrationPreferences.edit().remove(key).apply()
                    store.tokenIdPreferences.edit().remove(key).apply()
                    store.versionPreferences.edit().remove(key).apply()
                }

                if (networkResult is NetworkResult.Error<*>) {
                    AppLogger.report(networkResult.exception, networkResult.httpCode.toString())
                    // The url is stored with the key, so a retry in syncOnStart reuses the same
                    // address.
                    store.addPendingUnregistration(key, url)
                }
            } catch (e: Exception) {
                report(e)
                store.addPendingUnregistration(key, url)
            }
        }
    }

    fun report(e: Throwable) {
        AppLogger.report(e)
    }

    @JvmStatic
    fun syncOnStart() {
        ServiceLocator.applicationScope.launch(ioDispatcher) {
            val pendingRegistrations: Map<String, Any?> =
                store.pendingRegistrationPreferences.all ?: HashMap<String, Any?>()
            val events = ServiceLocator.eventRepository().loadEvents()
            // Matches against the stored values, not the keys: a pending value "42" re-registers
            // the event whose eid is "42".
            val pushTokenRegisteredEvents = events.filter { pendingRegistrations.containsValue(it.eid) }
            for (event in pushTokenRegisteredEvents) {
                // These jobs are not tracked in the registering set, so they can overlap with a
                // registration from registerIfNeeded.
                registerToken(event)
            }
        }
        // Unregistration retries are read on the caller's thread; only each unregister request is
        // launched asynchronously.
        val pendingUnregistrations = store.getPendingUnregistrations()
        if (pendingUnregistrations != null) {
            pendingUnregistrations.map {
                unregister(it.key, it.value.toString())
            }
        }
    }

    @JvmStatic
    fun registerIfNeeded() {
        if (ServiceLocator.eventRepository().hasEvent()) {
            val event = ServiceLocator.eventRepository().currentEvent
            val idKey = PushTokenSharedPreferences.keyFor(event)
            // A missing stored version counts as a different version and leads to registration.
            val isSameVersion = "2.17.0" == store.versionPreferences.getString(idKey, null)
            val isKnown = store.tokenIdPreferences.contains(idKey) ||
                    store.pendingRegistrationPreferences.contains(idKey)
            // Register when the event is unknown or was registered by another app version, and no registration of it is under way
            if ((!isKnown || !isSameVersion) && registering.add(idKey)) {
                // registering.add returns false when the key is already present, which blocks a
                // second concurrent run. invokeOnCompletion frees the key whether the job
                // succeeds, fails or is cancelled.
                registerToken(event).invokeOnCompletion { registering.remove(idKey) }
            }
        }
    }
}
