/*
 * Builds a key from three string parts by reflectively calling a static method, then writes map
 * under it through the local data source's writeEntries, forwarding replaceExisting and returning
 * that call's result.
 */
package app

import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

suspend fun writeCachedEntries(primaryPart: String, secondaryPart: String, tertiaryPart: String, repository: EventRepository, replaceExisting: Boolean, map: Map<*, *>): Any? {
    val key: String
    try {
        key = (write(View.resolveSize(0, 0), (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(), ExpandableListView.getPackedPositionChild(0L) + 33) as Class<*>).getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java).invoke(null, primaryPart, secondaryPart, tertiaryPart) as String
    } catch (e: Throwable) {
        // Unwrap the exception thrown by the reflective call
        throw e.cause ?: e
    }
    // replaceExisting precedes key, following writeEntries' parameter order.
    return repository.localDataSource().writeEntries(replaceExisting, key, map)
}
