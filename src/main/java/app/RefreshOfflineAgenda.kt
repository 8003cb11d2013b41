package app

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

/**
 * Returns Unit once prireRoEvent holds an agenda, or null when the remote source yields none,
 * leaving prireRoEvent unchanged.
 */
suspend fun refreshOfflineAgenda(repository: EventRepository, eventId: String, secondaryId: String, forceRefresh: Boolean, keySource: String, prireRoEvent: PrireRoEvent): Unit? {

    /**
     * Load the stored event first. Its offline agenda is reused when it was refreshed today and
     * no refresh is forced.
     */
    val save = repository.localDataSource().findEvent(eventId, secondaryId)
    if (save != null) {
        // Days are compared at local midnight, so a refresh just before midnight is stale a minute
        // later; forceRefresh bypasses the check.
        if (DateTime(save.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() && !forceRefresh) {
            prireRoEvent.offlineAgenda = save.offlineAgenda
            prireRoEvent.lastOfflineRefreshMillis = save.lastOfflineRefreshMillis
            return Unit
        }
    }

    /**
     * Otherwise the agenda is fetched from the remote source, under a key built by a reflectively
     * loaded helper.
     */
    val remoteDataSource = repository.remoteDataSource()
    val key: String
    try {
        key = (write(ViewConfiguration.getMaximumFlingVelocity() shr 16, TextUtils.getOffsetBefore("", 0).toChar(), (Process.myPid() shr 22) + 32) as Class<*>).getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java).invoke(null, keySource, eventId) as String
    } catch (e: Throwable) {
        // Unwrap the exception thrown by the reflective call
        throw e.cause ?: e
    }
    // A null from the remote source returns early, so the cached agenda and timestamp are never
    // overwritten with nothing.
    val agenda = remoteDataSource.write(key) ?: return null
    prireRoEvent.offlineAgenda = agenda
    // Stamped with the current time, which the same-day check compares against.
    prireRoEvent.lastOfflineRefreshMillis = System.currentTimeMillis()
    return Unit
}
