/*
 * Builds a data request from tenant and brand through a static two-argument method found by
 * reflection. The String it returns is passed with the map to the repository's requestData. This
 * runs on the repository's dispatcher, and its result is returned to the caller.
 */
package o

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ReflectiveMapCall(
    private val tenant: String,
    private val brand: String,
    private val accessManager: ServiceLocator,
    private val map: Map<String, String>,
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        // the target class is resolved at runtime, its static method is called by name
        val event = try {
            (MiscUtilsKt.loadClass(
                ViewConfiguration.getDoubleTapTimeout() shr 16,
                (-1 - MotionEvent.axisFromString("")).toChar(),
                32 - (ViewConfiguration.getPressedStateDuration() shr 16)
            ) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, tenant, brand) as String
        } catch (e: Throwable) {
            // Rethrows the target method's own exception when reflection wrapped it; otherwise the
            // lookup or cast error itself.
            throw e.cause ?: e
        }

        val repository = accessManager.eventRepository()
        return withContext(repository.dispatcher) {
            repository.requestData(event, map)
        }
    }
}
