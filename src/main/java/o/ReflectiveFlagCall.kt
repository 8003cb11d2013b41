/*
 * Builds a resource request from tenant, brand and target through a static method found by
 * reflection. That method must return a String, which then goes to the repository's
 * requestResource together with includeSchemeAndHost and the map. The repository is fetched from
 * the service locator only after the String has been built.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ReflectiveFlagCall(
    private val tenant: String,
    private val brand: String,
    private val target: String,
    private val accessManager: ServiceLocator,
    private val includeSchemeAndHost: Boolean,
    private val map: Map<String, String>,
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        // the target class is resolved at runtime, its static method is called by name
        val event = try {
            (MiscUtilsKt.loadClass(
                TextUtils.getCapsMode("", 0, 0),
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                32 - TextUtils.indexOf("", "", 0)
            ) as Class<*>)
                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                .invoke(null, tenant, brand, target) as String
        } catch (e: Throwable) {
            // Reflection wraps an exception thrown by the target method, so its cause is rethrown
            // and callers see the real failure. Lookup or cast failures have no cause and are
            // rethrown unchanged.
            throw e.cause ?: e
        }

        val repository = accessManager.eventRepository()
        // The request runs on the repository's own dispatcher, and its result becomes the value
        // returned by invoke.
        return withContext(repository.dispatcher) {
            repository.requestResource(includeSchemeAndHost, event, map)
        }
    }
}
