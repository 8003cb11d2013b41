package common

import kotlinx.coroutines.CoroutineScope
import o.AppLogger

/** Logs (for developers) that the offline dialog was closed, [dismissed] telling whether the user closed it. */
class DevLoggerAction(
    private val logger: OfflineManager,
    private val dismissed: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.debug("OfflineDialog", "offline dialog closed by the user: $dismissed, offline pending: ${logger.offlinePending}")
    }
}
