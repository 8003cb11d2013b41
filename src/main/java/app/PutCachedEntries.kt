/*
 * Builds a key by reflectively calling a static three-String method on the class write returns,
 * then passes key and map to the local data source's putEntries and returns its result.
 */
package app

import android.telephony.cdma.CdmaCellLocation
import android.util.TypedValue
import android.view.ViewConfiguration

suspend fun putCachedEntries(primaryPart: String, secondaryPart: String, repository: EventRepository, map: Map<*, *>): Any? {
    val key: String
    try {
        // secondaryPart fills both the second and third parameters.
        key = (write(CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0), (ViewConfiguration.getTouchSlop() shr 8).toChar(), TypedValue.complexToFloat(0).compareTo(0.0f) + 32) as Class<*>).getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java).invoke(null, primaryPart, secondaryPart, secondaryPart) as String
    } catch (e: Throwable) {
        // Unwrap the exception thrown by the reflective call
        throw e.cause ?: e
    }
    return repository.localDataSource().putEntries(key, map)
}
