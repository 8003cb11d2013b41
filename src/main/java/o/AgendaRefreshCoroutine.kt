/*
 * Fills the target event's offline agenda from a stored copy refreshed earlier the same day, or
 * else fetches it through the repository's connectivity. The fetch key comes from reflectively
 * invoking a static method with the token and agenda id. Only target's offlineAgenda and
 * lastOfflineRefreshMillis are written.
 */
package o

import android.util.TypedValue
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime
import o.ClassResolver.resolveClass

class AgendaRefreshCoroutine(
    private val repository: AgendaRepository,
    private val agendaId: String,
    private val eventName: String,
    private val offline: Boolean,
    private val token: String,
    private val target: PrireRoEvent
) {

    /**
     * Returns Unit when target was filled from either source and null when the fetch yields no
     * agenda; errors from the key lookup propagate.
     */
    suspend fun refresh(): Unit? {

        val event = repository.eventMapper().findOneById(agendaId, eventName)

        // If the offline agenda was downloaded today then return cached data
        if (event != null && DateTime(event.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() && !offline) {
            target.offlineAgenda = event.offlineAgenda
            target.lastOfflineRefreshMillis = event.lastOfflineRefreshMillis
            return Unit
        }

        val connectivity = repository.connectivity()
        // Resolves a helper class at runtime and calls its static method with the token and agenda id
        val agendaKey = try {
            val lengthShift = ViewConfiguration.getFadingEdgeLength() shr 16
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (resolveClass(
                lengthShift,
                (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 32
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                .invoke(null, token, agendaId) as String
        } catch (e: Throwable) {
            // Reflective invoke wraps the called method's exceptions, so the cause is rethrown to
            // surface the original error.
            throw e.cause ?: e
        }

        val offlineData = connectivity.getOfflineAgenda(agendaKey)
        if (offlineData != null) {
            target.offlineAgenda = offlineData
            target.lastOfflineRefreshMillis = System.currentTimeMillis()
            return Unit
        }
        return null
    }
}
