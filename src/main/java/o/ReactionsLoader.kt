/*
 * Fetches the clap count for the ClapView's current session on the repository's dispatcher and
 * stores it in reactionsUpdate. With no current session it returns at once, a result that is not
 * Success changes nothing, and an exception while storing is logged.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Reactions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ReactionsLoader(private val clapView: ClapView) {
    suspend fun load() {
        val sessionId = clapView.currentSession ?: return
        val repository = ServiceLocator.reactionsRepository()
        @Suppress("UNCHECKED_CAST")
        val result = withContext(
            repository.dispatcher,
            FetchReactionsBlock(null, repository, sessionId) as suspend CoroutineScope.() -> Any?
        )
        if (result is NetworkResult.Success<*>) {
            val data = result.data as Reactions
            try {
                clapView.reactionsUpdate.set(data.claps)
            } catch (e: Exception) {
                AppLogger.log(e)
            }
        }
    }
}
