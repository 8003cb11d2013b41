package o

import app.AppScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tab selections asked of the bottom bar from outside it (BottomNavigationViewModel collects [events]):
 * [Telemetry.Default] selects the first tab, [Telemetry.Tab] the tab with that title.
 */
class DevLogger {
    val events = MutableSharedFlow<Telemetry>(extraBufferCapacity = 8)

    /** Where a request is sent from (the offline home's rows: OfflineHomeOpenRowAction). */
    val scope: CoroutineScope get() = AppScopes.applicationScope
}

sealed class Telemetry {
    object Default : Telemetry()
    data class Tab(val title: String) : Telemetry()
}
