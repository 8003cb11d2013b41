/*
 * Declares a live-stream source whose suspend calls fetch a stream or save ids and return a
 * NetworkResult. select and refresh return nothing, and results surface through the loading,
 * refreshing and liveStream flows.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Data source of [LiveStreamRepositoryObject].
 */
interface LiveStreamDataSource {

    suspend fun fetchStream(streamID: String, force: Boolean): NetworkResult<Any>
    suspend fun saveIds(ids: List<String>): NetworkResult<Any>

    fun select(id: String)

    fun refresh()

    val loading: SharedFlow<Boolean>
    val refreshing: SharedFlow<Boolean>
    val liveStream: StateFlow<LiveStreamRepositoryObject>
}
