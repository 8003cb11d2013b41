package o

import androidx.lifecycle.asFlow
import com.prirero.android.spotmanmenu.rows.ItemRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The menu's state (SpotManMenuViewModel.state): its rows (null until built) and which loading it shows. */
data class UiState<T>(
    val rows: T?,
    val isLoading: Boolean,
    val isSyncLoading: Boolean,
    val isAuthenticationLoading: Boolean,
    val isForceSyncLoading: Boolean = false
)


/** Where the menu's sync (the active event's refresh, EventUpdateManager) stands. */
enum class SyncStatus { Idle, Authenticating, Syncing }

/**
 * The sync status the spot-man menu follows: Syncing while the active event's refresh runs (EventUpdateManager's
 * consentLive). The event's sign-in runs on the activation screens, before there is a menu, so no refresh reports
 * Authenticating here.
 */
class SyncStatusSource(private val manager: EventUpdateManager = AppComponents.eventUpdateManager()) {

    fun statusFlow(): Flow<SyncStatus> =
        manager.consentLive().asFlow().map { if (it) SyncStatus.Syncing else SyncStatus.Idle }

    fun isAuthenticating(): Boolean = false

    /** Rows are built once an event is active. */
    fun isReady(): Boolean = AppComponents.eventRepository().hasEvent()
}

/** What the menu adds to an item row: whether its targets work offline (the offline checker's rule). */
fun interface ItemRowInfoProvider {
    fun infoFor(row: ItemRow): Boolean

    companion object {
        /** The offline checker's rule (o.OfflineActionChecker.isOfflineRow: offline mode on, and a target whose id the
         * offline feature registry enables). */
        val offlineRows = ItemRowInfoProvider { OfflineActionChecker().isOfflineRow(it) }
    }
}
