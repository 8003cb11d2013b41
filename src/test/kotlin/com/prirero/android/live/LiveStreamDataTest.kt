/*
 * Calls LiveStreamRepositoryImpl directly against StubServer, without the controller, to check
 * what each endpoint returns for the demo-live stream. The events built by event() differ only in
 * authKey, so a wrong key shows how the node refuses an attendee it doesn't know. Results come
 * back as NetworkResult: Success carries the parsed data and Error carries the HTTP status.
 */
package com.prirero.android.live

import app.LiveStreamRepositoryImpl
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The live-stream API (the app's LiveStreamDataSource) against the event node of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamDataTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Every call takes the event: nodeUrl sends it to this test's server, and authKey identifies
     * the attendee.
     */
    private fun event(authKey: String) = PrireRoEvent(eid = "demo-event", pid = "p1", authKey = authKey, nodeUrl = server.baseUrl())

    @Test
    fun streamStateAndPollAnswersGoThroughTheNode() = runBlocking {
        val api = LiveStreamRepositoryImpl()
        val event = event("demo-auth-key")

        // The cast fails the test with a ClassCastException if the call returned an error.
        val stream = (api.fetchLiveStream(event, "demo-live") as NetworkResult.Success).data
        assertEquals(LiveStream.State.LIVE, stream.state)
        assertTrue(stream.poll && stream.qna)

        val initial = (api.fetchInitialState(event, "demo-live") as NetworkResult.Success).data
        assertEquals("q1", initial.questions!!.single { it.status == Question.Status.highlighted }.id)
        assertEquals(12, initial.viewers)
        assertEquals("pe1", initial.poll!!.pollExecution!!.id)

        // A multiple-choice answer replaces the attendee's earlier one.
        api.submitPoll(event, "demo-live", "pe1", listOf("a1"))
        val results = (api.submitPoll(event, "demo-live", "pe1", listOf("a2")) as NetworkResult.Success).data.results!!
        // The one voter's answer is now a2, which gives a2 100 percent of the votes; a1 is gone.
        assertEquals(mapOf("a2" to 100f), results)
        assertEquals(listOf("a2"), (api.fetchInitialState(event, "demo-live") as NetworkResult.Success).data.poll!!.userAnswers)
    }

    @Test
    fun callsOfAnAttendeeTheNodeDoesNotKnowFailWithTheirStatus() = runBlocking {
        val api = LiveStreamRepositoryImpl()

        // Both go to fetchQuestions: one with a key the node rejects (401), one with a stream id
        // it lacks (404).
        val refused = api.fetchQuestions(event("wrong-key"), "demo-live")
        val missing = api.fetchQuestions(event("demo-auth-key"), "no-such-stream")

        assertEquals(401, (refused as NetworkResult.Error).httpCode)
        assertEquals(404, (missing as NetworkResult.Error).httpCode)
    }
}
