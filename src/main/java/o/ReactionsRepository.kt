package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Reactions
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * A live stream's reactions on the event's node, as o.ClapView and o.ReactionsLoader call them
 * (ServiceLocator.reactionsRepository()): the claps sent ([sendClaps], the repository's o.sendReactions) and the
 * stream's count read back ([fetchReactions], o.EventMapperLambda16's GET of the same path), on [dispatcher].
 */
class ReactionsRepository(private val events: EventRepository) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun sendClaps(claps: Int, streamId: String) = events.sendReactions(claps, streamId)

    suspend fun fetchReactions(streamId: String): NetworkResult<Reactions> =
        when (val result = EventMapperLambda16(events, streamId)()) {
            is NetworkResult.Success -> try {
                NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(result.data!!.string(), Reactions::class.java))
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            else -> NetworkResult.Error(IllegalStateException("no reactions"))
        }
}

/**
 * o.ReactionsLoader's compiled fetch block (its continuation first, unused here): the repository's fetch of the
 * stream's reactions, run in the loader's withContext.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FetchReactionsBlock(completion: Any?, repository: ReactionsRepository, sessionId: String): suspend CoroutineScope.() -> Any? =
    { repository.fetchReactions(sessionId) }

