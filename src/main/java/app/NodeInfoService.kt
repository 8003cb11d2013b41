package app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.HttpClientHolder
import okhttp3.Request

/**
 * The event node's info call (`<nodeUrl>/api/v1/info`) that [ConnectivityMonitor] uses to tell whether the node
 * answers: [getInfo] returns the body, or throws when the node can't be reached or answers with an error.
 */
class NodeInfoService {

    suspend fun getInfo(url: String): String = withContext(Dispatchers.IO) {
        HttpClientHolder.getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "node answered ${response.code}" }
            response.body?.string().orEmpty()
        }
    }
}
