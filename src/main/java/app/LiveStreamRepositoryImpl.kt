/*
 * Each fetch or post method passes a path suffix, an optional body map and a Jackson TypeReference
 * to the private call. call builds the URL, attaches the event's auth headers, runs the blocking
 * OkHttp request on Dispatchers.IO and reads the JSON into the requested type. A non-null body
 * makes the request a JSON POST; without one it is a GET. notifyStream is the only fire-and-forget
 * method: it launches on the class's own scope and goes through the event repository instead of
 * call.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import o.HttpClientHolder
import o.readWithToken
import shared.LiveStreamDataSource


/**
 * The app's live-stream API ([LiveStreamDataSource]) on the event's node: every call goes to
 * `<nodeUrl>/api/v1/eid/<eid>/liveStream/<streamId>[/…]` with the event's auth headers, and the JSON answer is read
 * into the live-stream models. A failed call gives [NetworkResult.Error] with the HTTP status.
 */
class LiveStreamRepositoryImpl @JvmOverloads constructor(
    private val client: OkHttpClient = HttpClientHolder.getClient(),
    private val mapper: ObjectMapper = EventRepository.jsonMapper(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : LiveStreamDataSource {

    /**
     * An empty path addresses the stream itself, for example streamId 42 gives a URL ending in
     * /liveStream/42.
     */
    override suspend fun fetchLiveStream(event: PrireRoEvent, streamId: String): NetworkResult<LiveStream> =
        call(event, streamId, "", null, object : TypeReference<LiveStream>() {})

    override suspend fun fetchQuestions(event: PrireRoEvent, streamId: String): NetworkResult<List<Question>> =
        call(event, streamId, "/questions", null, object : TypeReference<List<Question>>() {})

    override suspend fun fetchInteraction(event: PrireRoEvent, streamId: String): NetworkResult<Interaction> =
        call(event, streamId, "/interactions", null, object : TypeReference<Interaction>() {})

    override suspend fun fetchInitialState(event: PrireRoEvent, streamId: String): NetworkResult<InitialState> =
        call(event, streamId, "/initial_state", null, object : TypeReference<InitialState>() {})

    /**
     * This shares its path with fetchQuestions, but sending a body makes it a POST, while
     * fetchQuestions is a GET.
     */
    override suspend fun postQuestion(event: PrireRoEvent, streamId: String, text: String, anonymous: Boolean): NetworkResult<Question> =
        call(event, streamId, "/questions", mapOf("question" to text, "anonymous" to anonymous), object : TypeReference<Question>() {})

    /**
     * pollId goes into the path: pollId p7 gives a URL ending in
     * /liveStream/<streamId>/polls/p7/answers.
     */
    override suspend fun submitPoll(
        event: PrireRoEvent,
        streamId: String,
        pollId: String,
        answers: List<String>,
    ): NetworkResult<PollExecution> =
        call(event, streamId, "/polls/$pollId/answers", mapOf("answers" to answers), object : TypeReference<PollExecution>() {})

    /**
     * The answer is read as Any, so it comes back as whatever generic map, list or scalar Jackson
     * produces.
     */
    override suspend fun toggle(event: PrireRoEvent, streamId: String, itemId: String, enabled: Boolean): NetworkResult<Any> =
        call(event, streamId, "/toggle", mapOf("item_id" to itemId, "enabled" to enabled), object : TypeReference<Any>() {})

    /** Tells the node this attendee stopped watching the stream (o.readWithToken, on the open event); the answer is not awaited. */
    override fun notifyStream(event: PrireRoEvent, streamId: String) {
        // With the default scope's SupervisorJob, one failed launch does not cancel the scope, so
        // later notifications still run.
        scope.launch {
            // As the other calls, a failure (no event any more, no node) is not thrown on.
            try {
                o.AppComponents.eventRepository().readWithToken(streamId)
            } catch (e: Exception) {
                o.AppLogger.log(e)
            }
        }
    }

    private suspend fun <T> call(
        event: PrireRoEvent,
        streamId: String,
        path: String,
        body: Map<String, Any?>?,
        type: TypeReference<T>,
    ): NetworkResult<T> = withContext(Dispatchers.IO) {
        // trimEnd('/') lets a nodeUrl ending in a slash give the same URL as one without it,
        // instead of a doubled slash.
        val url = event.nodeUrl.trimEnd('/') + "/api/v1/eid/" + event.eid + "/liveStream/" + streamId + path
        val request = Request.Builder().url(url).apply {
            // The auth headers go on every request, GET and POST alike.
            event.serverAuthHeaders.forEach { (name, value) -> header(name, value) }
            // Without a body the builder keeps its default method, GET. The body is serialized
            // here, before the try, so a serialization failure propagates instead of becoming an
            // Error.
            if (body != null) post(mapper.writeValueAsString(body).toRequestBody("application/json".toMediaType()))
        }.build()
        try {
            // use closes the response even when reading or parsing the body throws.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The error body is read but dropped; only the path and the status code go into
                // the message.
                if (!response.isSuccessful) {
                    NetworkResult.Error(IOException("live stream call $path failed: ${response.code}"), response.code)
                } else {
                    // On success an empty body becomes an empty string, which Jackson rejects, so
                    // that answer ends as an Error through the catch below.
                    NetworkResult.Success(mapper.readValue(text, type))
                }
            }
        } catch (e: Exception) {
            // Network failures and JSON read failures become an Error with no status code.
            NetworkResult.Error(e)
        }
    }
}
