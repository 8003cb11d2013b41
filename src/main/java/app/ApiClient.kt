/*
 * Wraps a blocking OkHttp client so callers get JSON results. get, post and delete each build a
 * request and hand it to execute. execute adds the caller's headers and the stored activation
 * code, runs the call on the calling thread and reads the body into Jackson's generic maps, lists
 * or scalars. getInvitations builds on get and converts that generic result into
 * InvitationResponse. The activation code is the only state the calls share.
 */
package app

import com.prirero.android.models.InvitationResponse
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.models.result.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The HTTP client under [EventRepository]: JSON in and out over OkHttp, each answer as a [NetworkResult]
 * (the parsed JSON on success, the status code on failure).
 */
class ApiClient(private val client: OkHttpClient = defaultClient()) {

    /**
     * Volatile so that a code set on one thread is seen by calls running on other threads; while
     * it is empty, no header is sent.
     */
    @Volatile
    private var actCode: String = ""

    /** The activation code the attendee is using; sent with each request while set. */
    fun setActCode(actCode: String) {
        this.actCode = actCode
    }

    fun get(url: String, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(url).get(), headers)

    fun post(url: String, body: Any?, headers: Map<String, String>): NetworkResult<Any?> {
        // A null body is sent as an empty JSON object, {}.
        val json = ObjectMapperFactory.getMapper().writeValueAsString(body ?: emptyMap<String, Any>())
        return execute(Request.Builder().url(url).post(json.toRequestBody(JSON)), headers)
    }

    fun delete(url: String, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(url).delete(), headers)

    /** The invitations the account behind [token] holds. */
    fun getInvitations(token: String): NetworkResult<InvitationResponse> =
        when (val result = get(ApiConfig.baseUrl() + "/tokens/invitations", mapOf(AUTHORIZATION to "Bearer $token"))) {
            is NetworkResult.Success ->
                NetworkResult.Success(ObjectMapperFactory.getMapper().convertValue(result.data, InvitationResponse::class.java))
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            // execute only ever returns Success or Error, so this branch only keeps the when
            // exhaustive.
            NetworkResult.Loading -> NetworkResult.Loading
        }

    private fun execute(builder: Request.Builder, headers: Map<String, String>): NetworkResult<Any?> {
        headers.forEach { (name, value) -> builder.header(name, value) }
        // Added after the caller's headers, so it replaces any X-Act-Code header a caller passed
        // in.
        if (actCode.isNotEmpty()) builder.header(ACT_CODE, actCode)
        return try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string()
                if (response.isSuccessful) {
                    // A successful answer with an empty body gives Success(null) rather than a
                    // parse failure.
                    NetworkResult.Success(if (text.isNullOrEmpty()) null else ObjectMapperFactory.getMapper().readValue(text, Any::class.java))
                } else {
                    // The error body's text becomes the exception message, or the status message
                    // when there is no body.
                    NetworkResult.Error(IOException(text ?: response.message), response.code)
                }
            }
        } catch (e: Exception) {
            // Network and parse failures end here, and no status code is passed with them.
            NetworkResult.Error(e)
        }
    }

    companion object {
        private val JSON = "application/json".toMediaType()
        private const val AUTHORIZATION = "Authorization"
        private const val ACT_CODE = "X-Act-Code"

        @JvmStatic
        fun defaultClient(): OkHttpClient = OkHttpClient.Builder().build()
    }
}
