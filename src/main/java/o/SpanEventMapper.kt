/*
 * Sends named events through an ApiService on a coroutine dispatcher and turns each outcome into a
 * NetworkResult. The three senders differ only in which ApiService call they make. The two payload
 * senders first build a map from optional JSON plus fixed platform, environment, timezone,
 * language and version entries. Every response goes through toResult, and any exception thrown
 * inside a sender's try block becomes an Error wrapping that exception.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class SpanEventMapper private constructor(
    val clientBuilder: ApiService,
    val dispatcher: CoroutineDispatcher
) {
    /**
     * The public constructor runs calls on Dispatchers.IO, and the two-argument form is private.
     */
    constructor(clientBuilder: ApiService) :
            this(clientBuilder, Dispatchers.IO)

    private fun toResult(response: Response<*>): NetworkResult<*> =
            if (response.isSuccessful) {
                // A successful response with a null body throws here, and the calling sender's
                // catch returns that as an Error.
                NetworkResult.Success(response.body()!!)
            } else {
                // This is null when there is no error body, and the IOException message is then
                // null.
                val errorMessage = response.errorBody()?.string()
                NetworkResult.Error<Any>(IOException(errorMessage), response.raw().code)
            }

    /**
     * No payload is built, and the body goes straight to sendEvent.
     */
    suspend fun sendRaw(eventName: String, body: Map<String, Any>): NetworkResult<*> =
            withContext(dispatcher) {
                try {
                    toResult(clientBuilder.sendEvent(eventName, body))
                } catch (e: Exception) {
                    NetworkResult.Error<Any>(e)
                }
            }

    suspend fun sendWithPayload(
            eventName: String,
            payloadJson: String?,
            body: Map<String, Any>
    ): NetworkResult<*> = withContext(dispatcher) {
        // buildPayload runs inside the try, so malformed JSON comes back as an Error rather than
        // being thrown.
        try {
            toResult(
                    clientBuilder.sendEventWithPayload(
                            eventName,
                            buildPayload(payloadJson),
                            body
                    )
            )
        } catch (e: Exception) {
            NetworkResult.Error<Any>(e)
        }
    }

    /**
     * Same flow as sendWithPayload, but it calls sendEventBatch.
     */
    suspend fun sendBatch(
            eventName: String,
            payloadJson: String?,
            body: Map<String, Any>
    ): NetworkResult<*> = withContext(dispatcher) {
        try {
            toResult(clientBuilder.sendEventBatch(eventName, buildPayload(payloadJson), body))
        } catch (e: Exception) {
            NetworkResult.Error<Any>(e)
        }
    }

    companion object {
        // Parses the optional JSON payload and adds the client's platform metadata.
        @JvmStatic
        fun buildPayload(payloadJson: String?): MutableMap<String, Any> {
            val payload: MutableMap<String, Any> =
                    payloadJson?.let {
                        ObjectMapperFactory.getObjectMapper().readValue(
                                it,
                                object : TypeReference<MutableMap<String, Any>>() {}
                        )
                    } ?: mutableMapOf()
            payload["platform"] = "android"
            payload["env"] = "native"
            // Stores the TimeZone object itself rather than an ID string.
            payload["timezone"] = TimeZone.getDefault()
            payload["lang"] = Locale.getDefault().toLanguageTag()
            payload["version"] = "2.17.0"
            return payload
        }
    }
}
