/*
 * Exercises LiveStreamController against StubServer. Each test points the shared event repository
 * at a demo event on the server, opens a stream by id and reads the LiveStreamRepositoryObject
 * from observeLiveState. Changes arrive asynchronously, so awaitState polls the state while idling
 * the main looper and fails after 5 s. Player metadata are injected by calling every registered
 * listener's onMetaData. Streams are edited by rewriting the live_streams JSON in the server's
 * data store before the controller loads them. Teardown clears the controller, releases the
 * players, closes the server and puts back the repository's previous event.
 */
package com.prirero.android.live

import android.os.Looper
import app.EventRepository
import app.LiveStreamController
import com.datadog.android.rum.GlobalRum
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The live state: LiveStreamController (the screen's LiveStreamSource) loads the open stream from the event node
 * of the server stand-in, and the player's metadata reach it through the stream's o.LiveStreamUpdater.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamControllerTest {

    private lateinit var server: StubServer
    private lateinit var controller: LiveStreamController
    /**
     * Null when the repository held no event; restored in close either way.
     */
    private var previousEvent: PrireRoEvent? = null

    @Before
    fun startServer() {
        server = StubServer.start()
        // hasEvent guards the currentEvent read, so nothing is read from an empty repository.
        previousEvent = AppComponents.eventRepository().takeIf { it.hasEvent() }?.currentEvent
        AppComponents.eventRepository().currentEvent =
            PrireRoEvent(eid = "demo-event", pid = "p1", authKey = "demo-auth-key", nodeUrl = server.baseUrl())
        controller = LiveStreamController()
    }

    /**
     * setStreamId starts the load; the wait ends once the state is loaded and holds a stream.
     */
    private fun open(streamId: String) {
        controller.setStreamId(streamId)
        awaitState { it.loaded && it.stream != null }
    }

    /** A stream without video (signals over the websocket) running a word-cloud poll. */
    private fun addWordCloudStream() {
        // Adds a demo-cloud entry beside the server's existing streams: width and height 0,
        // provider none, q1 approved, a 60 s word-cloud execution wc1 with answer_limit 3, and no
        // votes.
        val streams = ObjectMapper().readTree(server.data.get("live_streams")) as ObjectNode
        streams.set<ObjectNode>(
            "demo-cloud",
            ObjectMapper().readTree(
                """{"stream": {"id": "demo-cloud", "width": 0, "height": 0, "provider": "none", "state": "live",
                              "polls_enabled": true, "qna": true},
                   "questions": [{"id": "q1", "status": "approved"}],
                   "poll": {"id": "p2", "question": "One word?",
                            "poll_execution": {"id": "wc1", "type": "word_cloud", "show_results": false,
                                               "voting_closed": false, "countdown_duration": 60, "answer_limit": 3}},
                   "votes": {}}""",
            ),
        )
        server.data.put("live_streams", streams.toString())
    }

    @After
    fun close() {
        controller.clear()
        AppComponents.players().releaseAll() // the JVM's one player, built by playerMetadata(), as the screen tests release it
        server.close()
        // The JVM's one event repository gets back the event it held before (none: uninitialised again), so tests
        // that run later don't find the demo event.
        EventRepository::class.java.getDeclaredField("currentEvent").apply { isAccessible = true }
            .set(AppComponents.eventRepository(), previousEvent)
    }

    /**
     * Returns the first state that passes check. Each round runs pending main-looper tasks and
     * then sleeps 10 ms so background work can post its results.
     */
    private fun awaitState(check: (LiveStreamRepositoryObject) -> Boolean): LiveStreamRepositoryObject {
        val end = System.currentTimeMillis() + 5_000
        while (!check(controller.observeLiveState().value)) {
            assertTrue("live state not reached: ${controller.observeLiveState().value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return controller.observeLiveState().value
    }

    /**
     * Parses the JSON into a Map and hands it to each listener of the shared player controller,
     * then idles so the posted state updates land.
     */
    private fun playerMetadata(json: String) {
        @Suppress("UNCHECKED_CAST")
        val map = com.fasterxml.jackson.databind.ObjectMapper().readValue(json, Map::class.java) as Map<String, Any>
        AppComponents.players().playerController.listeners.forEach { it.onMetaData(map) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openedStreamShowsItsPollAndQuestionsAndTakesAnswers() = runBlocking {
        open("demo-live")
        val state = controller.observeLiveState().value
        // q1 is the server's highlighted question for demo-live, and 12 is its viewer count.
        assertEquals("q1", state.highlightedQuestion?.id)
        assertEquals(12, state.interaction?.viewers)
        // The monitoring service is told the stream's id, not the stream with its cookies.
        assertEquals("demo-live", GlobalRum.attributes["session"])
        // A stream without websockets gets 25 s more countdown than the node says (60).
        assertEquals(85, state.poll?.pollExecution?.countdownDuration)

        // A successful answer is also kept in the local state as the user's answers.
        assertTrue(controller.sendPollAnswers(listOf("a2")) is NetworkResult.Success)
        assertEquals(listOf("a2"), controller.observeLiveState().value.poll?.userAnswers)

        assertTrue(controller.postQuestion("Where are the slides?", false) is NetworkResult.Success)
        controller.updateQuestions(fetchRemote = true)
        // Two existing questions plus the new one; the new one comes back from the server as
        // approved.
        val questions = awaitState { (it.questions?.size ?: 0) == 3 }.questions!!
        assertEquals(Question.Status.approved, questions.last().status)
        // Re-reading the questions keeps the highlighted one.
        assertEquals("q1", controller.observeLiveState().value.highlightedQuestion?.id)
    }

    @Test
    fun playerMetadataOpenAPollOnceAndAClosedHiddenPollClearsIt() {
        open("demo-live")
        playerMetadata(
            """{"is_live": true, "qna": {"id": "q2", "status": "highlighted"},
               "poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": false,
                        "countdown_duration": 30}}""",
        )
        // Execution pe9 replaces the open poll; its 30 s countdown becomes 55, because demo-live
        // has no websocket.
        var state = awaitState { it.poll?.pollExecution?.id == "pe9" }
        assertEquals(55, state.poll?.pollExecution?.countdownDuration)
        // replayCache.last() is the flow's latest value; is_live true makes the stream-started
        // flow emit true.
        assertEquals(true, controller.observeStreamStarted().replayCache.last())
        assertEquals("q2", state.highlightedQuestion?.id)
        // The newly highlighted q2 makes observeStreamEnded emit true.
        assertEquals(true, controller.observeStreamEnded().replayCache.last())

        // The same execution and question again are not new.
        playerMetadata(
            """{"qna": {"id": "q2", "status": "highlighted"},
               "poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": false}}""",
        )
        // pe9 again without countdown_duration leaves the countdown null. With no is_live and the
        // already-known q2, both flows emit false.
        awaitState { it.poll?.pollExecution?.countdownDuration == null }
        assertEquals(false, controller.observeStreamStarted().replayCache.last())
        assertEquals(false, controller.observeStreamEnded().replayCache.last())

        playerMetadata("""{"poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": true}}""")
        // voting_closed with show_results false removes the poll, and the highlighted question is
        // cleared with it.
        state = awaitState { it.poll == null }
        assertNull(state.highlightedQuestion)
    }

    @Test
    fun wordCloudAnswersAddUpAndAFailedAnswerDropsThem() = runBlocking {
        addWordCloudStream()
        open("demo-cloud")
        // Once the stream is known to use websockets, a poll keeps the node's countdown (60 s).
        controller.loadInitialState(0L)
        // Waits for the reloaded poll, so the assertions below see its countdown of 60 rather than
        // the earlier value.
        awaitState { it.poll?.pollExecution?.countdownDuration == 60 }

        // Word-cloud answers add up: each call adds to the earlier answers instead of replacing
        // them, unlike the multiple-choice case.
        controller.sendPollAnswers(listOf("blue"))
        controller.sendPollAnswers(listOf("green"))
        assertEquals(listOf("blue", "green"), controller.observeLiveState().value.poll?.userAnswers)

        // A later update of the same poll without answers keeps those given here.
        val poll = controller.observeLiveState().value.poll!!
        // An update carrying an empty answer list must not erase the answers held locally.
        controller.updatePoll(poll.copy(userAnswers = emptyList()), true)
        awaitState { it.poll?.userAnswers == listOf("blue", "green") }

        val streams = ObjectMapper().readTree(server.data.get("live_streams")) as ObjectNode
        (streams.path("demo-cloud").path("poll").path("poll_execution") as ObjectNode).put("voting_closed", true)
        server.data.put("live_streams", streams.toString())
        // With voting closed on the server, the next submit fails, and the failure clears all
        // local answers, not just red.
        assertTrue(controller.sendPollAnswers(listOf("red")) is NetworkResult.Error)
        assertEquals(emptyList<String>(), controller.observeLiveState().value.poll?.userAnswers)
    }

    @Test
    fun aThirdPartyStreamSignalsOverTheWebsocket() {
        // demo-live's provider is switched to third_party before opening, so the controller loads
        // it that way.
        val streams = ObjectMapper().readTree(server.data.get("live_streams")) as ObjectNode
        (streams.path("demo-live").path("stream") as ObjectNode).put("provider", "third_party")
        server.data.put("live_streams", streams.toString())
        open("demo-live")
        assertEquals(LiveStream.Provider.THIRD_PARTY, controller.observeLiveState().value.stream?.provider)
        // A stream using websockets keeps the node's poll countdown (60 s).
        controller.loadInitialState(0L)
        awaitState { it.poll?.pollExecution?.countdownDuration == 60 }
    }

    @Test
    fun aSignalledQuestionListTellsOnlyOfANewlyHighlightedQuestion() {
        addWordCloudStream()
        open("demo-cloud")
        val highlighted = Question("q2", "Slides?", Question.Status.highlighted)

        // q2 is highlighted and has not been seen before, so notifyHighlight makes the flow emit
        // true.
        controller.updateQuestions(questions = listOf(Question("q1"), highlighted), notifyHighlight = true)
        assertEquals("q2", awaitState { it.highlightedQuestion != null }.highlightedQuestion?.id)
        assertEquals(true, controller.observeStreamEnded().replayCache.last())

        // q2 is listed again, now first; it was already highlighted, so the flow emits false.
        controller.updateQuestions(questions = listOf(highlighted, Question("q3")), notifyHighlight = true)
        awaitState { it.questions?.size == 2 && it.questions?.first()?.id == "q2" }
        // An extra idle, so an emission posted after the state update is delivered before
        // replayCache is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, controller.observeStreamEnded().replayCache.last())
    }
}
