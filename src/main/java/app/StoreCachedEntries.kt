/*
 * Derives a key from both parts via a reflectively invoked static method, then stores map under it
 * with the local data source's storeEntries.
 */
package app

import android.graphics.Color
import android.media.AudioTrack
import android.view.View

suspend fun storeCachedEntries(primaryPart: String, secondaryPart: String, repository: EventRepository, map: Map<*, *>): Any? {
    val key: String
    try {
        // A non-String result throws ClassCastException, which lacks a cause and is rethrown as
        // is.
        key = (write(Color.alpha(0), View.combineMeasuredStates(0, 0).toChar(), AudioTrack.getMinVolume().compareTo(0.0f) + 32) as Class<*>).getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java).invoke(null, primaryPart, secondaryPart) as String
    } catch (e: Throwable) {
        // Unwrap the exception thrown by the reflective call
        throw e.cause ?: e
    }
    return repository.localDataSource().storeEntries(key, map)
}
