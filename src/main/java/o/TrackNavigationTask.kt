package o

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The offline home's tab-row tap (OfflineHomeOpenRowAction) as it is launched: asks the bottom bar
 * (BottomNavigationViewModel collects [DevLogger.events]) for the tab with [title], or for the first
 * tab when [byTitle] is false.
 */
internal class TrackNavigationTask(
    private val tracker: DevLogger,
    private val byTitle: Boolean,
    private val title: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.events.emit(if (byTitle) Telemetry.Tab(title) else Telemetry.Default)
    }
}
