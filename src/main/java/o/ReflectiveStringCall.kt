/*
 * Builds a page request through a static three-argument method found by reflection. It receives
 * tenant, then brand in both the second and third positions. The returned String and the map go to
 * the repository's requestPage on the repository's dispatcher.
 */
package o

import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ReflectiveStringCall(
    private val tenant: String,
    private val brand: String,
    private val accessManager: ServiceLocator,
    private val map: Map<String, String>,
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        // the target class is resolved at runtime, its static method is called by name
        val event = try {
            (MiscUtilsKt.loadClass(
                ExpandableListView.getPackedPositionGroup(0L),
                KeyEvent.getDeadChar(0, 0).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 32
            ) as Class<*>)
                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                .invoke(null, tenant, brand, brand) as String
        } catch (e: Throwable) {
            // Unwraps the reflection wrapper so callers get the exception the invoked method
            // threw.
            throw e.cause ?: e
        }

        val repository = accessManager.eventRepository()
        return withContext(repository.dispatcher) {
            repository.requestPage(event, map)
        }
    }
}
