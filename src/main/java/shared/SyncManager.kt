package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import o.AppComponents
import o.HttpClientHolder
import o.NetworkStatus
import okhttp3.Request

/** What a sync of the offline screens tells its listeners. */
sealed class SyncEvent {
    object SyncStarted : SyncEvent()

    /** The event node answered again: the app can leave its offline screens. */
    object SyncFinished : SyncEvent()

    /** Still offline, or the node did not answer. */
    class SyncFailed(val error: Throwable?) : SyncEvent()
}

/** Where the offline sync stands. */
enum class SyncStatus { Idle, Syncing, Offline }

/**
 * The offline screens' sync: checks that the device is online and that the current event's node
 * answers (`<nodeUrl>/api/v1/info`); its [events] tell the offline home when it can go back home.
 */
class SyncManager private constructor() {

    private val events = MutableSharedFlow<SyncEvent>(extraBufferCapacity = 4)
    private val status = MutableStateFlow(SyncStatus.Idle)

    fun events(): SharedFlow<SyncEvent> = events

    /** Whether a sync runs now (the sync status row, o.RumViewScope, shows it). */
    val isSyncing: LiveData<Boolean> get() = status.map { it == SyncStatus.Syncing }.asLiveData()

    /** Runs one sync; returns whether the node answered. */
    suspend fun sync(): Boolean {
        status.value = SyncStatus.Syncing
        try {
            events.emit(SyncEvent.SyncStarted)
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    check(NetworkStatus.isOnline()) { "offline" }
                    val repository = AppComponents.eventRepository()
                    check(repository.hasEvent()) { "no event" }
                    val request = Request.Builder().url(repository.currentEvent.nodeUrl + "/api/v1/info").build()
                    HttpClientHolder.getClient().newCall(request).execute().use { response ->
                        check(response.isSuccessful) { "node answered ${response.code}" }
                    }
                }
            }
            status.value = if (result.isSuccess) SyncStatus.Idle else SyncStatus.Offline
            events.emit(if (result.isSuccess) SyncEvent.SyncFinished else SyncEvent.SyncFailed(result.exceptionOrNull()))
            return result.isSuccess
        } finally {
            if (status.value == SyncStatus.Syncing) status.value = SyncStatus.Idle
        }
    }

    companion object {
        private val sharedInstance by lazy { SyncManager() }

        @JvmStatic
        fun getInstance(): SyncManager = sharedInstance

        @JvmStatic
        fun current(): SyncManager = sharedInstance

        /** The sync's status, for the offline screens' Compose content. */
        @JvmStatic
        fun status(): StateFlow<SyncStatus> = sharedInstance.status
    }
}

/** The sync status the offline screens show (provided by OfflineHomeFragment). */
val LocalSyncStatus = staticCompositionLocalOf { SyncManager.status() }
