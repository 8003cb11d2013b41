package app

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The event node's analytics call: PrireRo events posted to `<nodeUrl><eventsPath>` (one event or {"events": [...]}). */
internal interface AnalyticsApi {
    @POST
    suspend fun postEvents(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>
}
