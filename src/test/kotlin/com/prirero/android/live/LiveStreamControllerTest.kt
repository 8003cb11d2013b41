package com.prirero.android.live

import android.os.Looper
import app.LiveStreamController
import com.prirero.android.domain.data.model.PrireRoEvent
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
 * Job 35's live state: LiveStreamController (the screen's LiveStreamSource) loads the open stream from the event node
 * of the server stand-in, and the player's metadata reach it through the stream's o.LiveStreamUpdater.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamControllerTest {

    private lateinit var server: StubServer
    private lateinit var controller: LiveStreamController

    @Before
    fun openStream() {
        server = StubServer.start()
        AppComponents.eventRepository().currentEvent =
            PrireRoEvent(eid = "demo-event", pid = "p1", authKey = "demo-auth-key", nodeUrl = server.baseUrl())
        controller = LiveStreamController()
        controller.setStreamId("demo-live")
        awaitState { it.loaded && it.stream != null }
    }

    @After
    fun close() {
        controller.clear()
        server.close()
    }

    private fun awaitState(check: (LiveStreamRepositoryObject) -> Boolean): LiveStreamRepositoryObject {
        val end = System.currentTimeMillis() + 5_000
        while (!check(controller.observeLiveState().value)) {
            assertTrue("live state not reached: ${controller.observeLiveState().value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return controller.observeLiveState().value
    }

    private fun playerMetadata(json: String) {
        @Suppress("UNCHECKED_CAST")
        val map = com.fasterxml.jackson.databind.ObjectMapper().readValue(json, Map::class.java) as Map<String, Any>
        AppComponents.players().playerController.listeners.forEach { it.onMetaData(map) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openedStreamShowsItsPollAndQuestionsAndTakesAnswers() = runBlocking {
        val state = controller.observeLiveState().value
        assertEquals("q1", state.highlightedQuestion?.id)
        assertEquals(12, state.interaction?.viewers)
        // A stream without websockets gets 25 s more countdown than the node says (60).
        assertEquals(85, state.poll?.pollExecution?.countdownDuration)

        assertTrue(controller.sendPollAnswers(listOf("a2")) is NetworkResult.Success)
        assertEquals(listOf("a2"), controller.observeLiveState().value.poll?.userAnswers)

        assertTrue(controller.postQuestion("Where are the slides?", false) is NetworkResult.Success)
        controller.updateQuestions(fetchRemote = true)
        val questions = awaitState { (it.questions?.size ?: 0) == 3 }.questions!!
        assertEquals(Question.Status.approved, questions.last().status)
        // Re-reading the questions keeps the highlighted one.
        assertEquals("q1", controller.observeLiveState().value.highlightedQuestion?.id)
    }

    @Test
    fun playerMetadataOpenAPollOnceAndAClosedHiddenPollClearsIt() {
        playerMetadata(
            """{"is_live": true, "qna": {"id": "q2", "status": "highlighted"},
               "poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": false,
                        "countdown_duration": 30}}""",
        )
        var state = awaitState { it.poll?.pollExecution?.id == "pe9" }
        assertEquals(55, state.poll?.pollExecution?.countdownDuration)
        assertEquals(true, controller.observeStreamStarted().replayCache.last())
        assertEquals("q2", state.highlightedQuestion?.id)
        assertEquals(true, controller.observeStreamEnded().replayCache.last())

        // The same execution and question again are not new.
        playerMetadata(
            """{"qna": {"id": "q2", "status": "highlighted"},
               "poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": false}}""",
        )
        awaitState { it.poll?.pollExecution?.countdownDuration == null }
        assertEquals(false, controller.observeStreamStarted().replayCache.last())
        assertEquals(false, controller.observeStreamEnded().replayCache.last())

        playerMetadata("""{"poll": {"id": "pe9", "type": "multiple_choice", "show_results": false, "voting_closed": true}}""")
        state = awaitState { it.poll == null }
        assertNull(state.highlightedQuestion)
    }
}
