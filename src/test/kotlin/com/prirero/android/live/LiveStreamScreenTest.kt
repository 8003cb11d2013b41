package com.prirero.android.live

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import android.widget.TextView
import app.CountdownView
import app.LiveStreamUiState
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.Translator
import o.submitQuestion
import o.PipActivity
import o.RequestInterceptingWebView
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.google.android.material.button.MaterialButton
import o.ClapView
import com.prirero.android.helpers.FeedHelper
import android.widget.ImageButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import androidx.lifecycle.Lifecycle
import java.util.concurrent.TimeUnit

/**
 * From the start: `opennav` of a session's web-view doc with a live_stream_id opens the live stream in its own
 * activity (o.PipActivity → LiveStreamComposeFragment), which shows the stream's poll and Q&A from the event node of
 * the server stand-in, takes a poll answer and sends a question to the node; then the rules its Q&A, polls and back
 * rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamScreenTest : OpenedScreenTest() {

    private var start: ActivityScenario<PrireRoActivity>? = null
    private var scenario: ActivityScenario<PipActivity>? = null

    @After
    fun closeStream() {
        scenario?.close()
        start?.close()
        Translator.instance.update(null)
        AppComponents.players().releaseAll()
    }

    private fun stream() = json.readTree(server.data.get("live_streams")).path("demo-live")

    /** The screen's semantics nodes (its Compose root), looked up without a compose test rule. */
    private fun nodes(fragment: LiveStreamComposeFragment): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root(fragment.requireView())!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun text(node: SemanticsNode): String =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    private fun shown(fragment: LiveStreamComposeFragment, label: String) = nodes(fragment).any { text(it) == label }

    /** What holds [label], or the clickable node around it. */
    private fun clickable(fragment: LiveStreamComposeFragment, label: String): SemanticsNode {
        var node: SemanticsNode? = nodes(fragment).first { text(it) == label }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node!!
    }

    private fun click(fragment: LiveStreamComposeFragment, label: String) {
        clickable(fragment, label).config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** The poll's answer grid and the Q&A list are lazy: they are laid out in a layout pass, which the test runs itself. */
    private fun layOut(fragment: LiveStreamComposeFragment) {
        val root = fragment.requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun frames() = repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

    private fun waitFor(condition: () -> Boolean) = idleUntil { frames(); condition() }

    private fun openLiveStream(): LiveStreamComposeFragment {
        scenario?.close()
        start?.close()
        start = openNav(
            "session-live",
            """{"_id": "session-live", "navtype": "webview_nav", "title": "Keynote", "live_stream_id": "demo-live",
                "ds": {"type": "url", "url": "about:blank"}}""",
        )
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(PipActivity::class.java.name, started?.component?.className)
        scenario = ActivityScenario.launch(started)
        lateinit var fragment: LiveStreamComposeFragment
        scenario!!.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.live_stream_host) as NavHostFragment
            fragment = host.childFragmentManager.primaryNavigationFragment as LiveStreamComposeFragment
        }
        return fragment
    }

    @Test
    fun liveStreamOpensFromItsSessionShowsThePollAndSendsAQuestion() {
        val fragment = openLiveStream()
        idleUntil { (fragment.viewModel.uiState.value as? LiveStreamUiState.Studio)?.pollUiState != null }
        val state = fragment.viewModel.uiState.value as LiveStreamUiState.Studio
        assertEquals("demo-live", state.id)
        assertEquals("Which track next?", state.pollUiState?.question)
        assertNotNull(state.navDoc)

        waitFor { shown(fragment, "Which track next?") }
        assertTrue(shown(fragment, "Which track next?"))
        assertTrue(shown(fragment, "Will the slides be shared?"))

        // The first commit's showPoll: an answer's PollButton picks it, the vote button (PollsKt.pollButton) sends it.
        waitFor { shown(fragment, "Engineering") }
        assertNotNull(clickable(fragment, "live-stream.polling.submit").config.getOrNull(SemanticsProperties.Disabled))
        click(fragment, "Engineering")
        click(fragment, "live-stream.polling.submit")
        waitFor { stream().path("votes").path("demo-auth-key").size() == 1 }
        assertEquals("a2", stream().path("votes").path("demo-auth-key").path(0).asText())
        // A poll takes one vote: its answers are then disabled and the vote is confirmed.
        waitFor { shown(fragment, "live-stream.polling.submitted") }
        assertNotNull(clickable(fragment, "Design").config.getOrNull(SemanticsProperties.Disabled))

        // The Q&A list (the first commit's QuestionItemsBuilder rows): a tap on a question up-votes it on the node.
        waitFor { layOut(fragment); shown(fragment, "Is there a replay?") }
        click(fragment, "Is there a replay?")
        waitFor { stream().path("toggles").path("q2").asBoolean() }
        assertTrue(stream().path("toggles").path("q2").asBoolean())

        nodes(fragment).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is there a replay of day one?"))
        frames()
        click(fragment, ">")
        waitFor { stream().path("questions").any { it.path("question").asText() == "Is there a replay of day one?" } }
        assertTrue(stream().path("questions").any { it.path("question").asText() == "Is there a replay of day one?" })
    }

    /**
     * The stream's tabs (the first commit's tab pager, o.LiveStreamPager): its Q&A is the first page; choosing the
     * session's tab shows the session's doc, its page in a web view.
     */
    @Test
    fun theStreamsTabsShowItsQnaAndTheSessionsDocOnceItsTabIsChosen() {
        val fragment = openLiveStream()
        fun find(view: View): RequestInterceptingWebView? = view as? RequestInterceptingWebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        waitFor { layOut(fragment); shown(fragment, "Is there a replay?") }
        assertTrue(shown(fragment, "qna.title"))
        assertNull(find(fragment.requireView()))

        click(fragment, "session_detail.title")
        waitFor { layOut(fragment); find(fragment.requireView()) != null }
        assertEquals("about:blank", shadowOf(find(fragment.requireView())!!).lastLoadedUrl)
    }

    /** Sets a field of the demo stream's node data before the stream is opened. */
    private fun streamData(change: (ObjectNode) -> Unit) = synchronized(server.data) {
        // Under the lock the node's live-stream calls hold: the closed screen's unsubscribe (not awaited) can still
        // be rewriting the document, and would put back the state read before this change.
        val streams = json.readTree(server.data.get("live_streams")) as ObjectNode
        change(streams.path("demo-live") as ObjectNode)
        server.data.put("live_streams", streams.toString())
    }

    private fun loaded(fragment: LiveStreamComposeFragment): LiveStreamUiState.Studio {
        waitFor { (fragment.viewModel.uiState.value as? LiveStreamUiState.Studio)?.hasLoadedInitialState == true }
        return fragment.viewModel.uiState.value as LiveStreamUiState.Studio
    }

    private fun asked(question: String) = stream().path("questions").any { it.path("question").asText() == question }

    @Test
    fun aThirdQuestionWithinAMinuteWaitsUnlessTheStreamModeratesItsQna() {
        var fragment = openLiveStream()
        Translator.instance.update(mapOf("qna.input.qna_limit" to "Wait {0} s")) // the event's texts, once its start has set them
        loaded(fragment)
        runBlocking {
            listOf("First?", "Second?", "Third?").forEach { fragment.viewModel.submitQuestion(it, false) }
        }
        assertTrue(asked("First?") && asked("Second?"))
        assertFalse(asked("Third?"))
        val limit = fragment.viewModel.messages.value.single().text
        assertTrue(limit, Regex("Wait (59|60) s").matches(limit))

        // A moderated Q&A takes every question.
        scenario!!.close()
        streamData { (it.path("stream") as ObjectNode).put("qna_moderation_enabled", true) }
        fragment = openLiveStream()
        loaded(fragment)
        runBlocking {
            listOf("Fourth?", "Fifth?", "Sixth?").forEach { fragment.viewModel.submitQuestion(it, false) }
        }
        assertTrue(listOf("Fourth?", "Fifth?", "Sixth?").all { asked(it) })
        // Each is confirmed (outside moderation the confirmation is left out).
        assertEquals(List(3) { "qna.input.posted" }, fragment.viewModel.messages.value.map { it.text })
    }

    @Test
    fun aReplayTakesNoPollAnswerAndAClosedPollTellsTheUserItFailed() {
        streamData { (it.path("stream") as ObjectNode).put("state", "published") }
        var fragment = openLiveStream()
        assertEquals(LiveStream.State.PUBLISHED, loaded(fragment).streamState)
        fragment.viewModel.submitPollAnswers(listOf("a1"))
        frames()
        assertEquals(0, stream().path("votes").size())
        assertTrue(fragment.viewModel.messages.value.isEmpty())

        scenario!!.close()
        streamData {
            (it.path("stream") as ObjectNode).put("state", "live")
            (it.path("poll").path("poll_execution") as ObjectNode).put("voting_closed", true)
        }
        fragment = openLiveStream()
        loaded(fragment)
        fragment.viewModel.submitPollAnswers(listOf("a1"))
        waitFor { fragment.viewModel.messages.value.isNotEmpty() }
        assertEquals(listOf("live-stream.polling.error"), fragment.viewModel.messages.value.map { it.text })
        assertEquals(0, stream().path("votes").size())
        assertTrue(fragment.viewModel.liveStreamState.value.poll?.userAnswers.orEmpty().isEmpty())
    }

    @Test
    fun releasedResultsShowEachAnswersShareOnThePollButtons() {
        streamData {
            (it.path("poll").path("poll_execution") as ObjectNode).put("show_results", true)
                .putObject("results").put("a1", 25).put("a2", 75)
        }
        val fragment = openLiveStream()
        loaded(fragment)
        // The first commit's PollButton (o/onLongTaskSent.kt) animates each bar to its share, then shows it.
        waitFor { shown(fragment, "75%") && shown(fragment, "25%") }
        assertTrue(shown(fragment, "75%"))
        assertTrue(shown(fragment, "25%"))
    }

    @Test
    fun aMultipleChoicePollTakesUpToItsAnswerLimit() {
        streamData { stream ->
            (stream.path("poll").path("answers") as com.fasterxml.jackson.databind.node.ArrayNode)
                .addObject().put("id", "a3").put("text", "Product")
            (stream.path("poll").path("poll_execution") as ObjectNode).put("answer_limit", 2)
        }
        val fragment = openLiveStream()
        loaded(fragment)
        waitFor { shown(fragment, "Product") }
        // The hint of a multiple-choice poll (o.PollAnswerLimitComposable); a third pick is refused (o.PollAnswerRecorder).
        assertTrue(shown(fragment, "live-stream.polling.answer_limit_hint"))
        listOf("Design", "Engineering", "Product").forEach { click(fragment, it) }
        click(fragment, "live-stream.polling.submit")
        waitFor { stream().path("votes").path("demo-auth-key").size() > 0 }
        assertEquals(listOf("a1", "a2"), stream().path("votes").path("demo-auth-key").map { it.asText() })
    }

    @Test
    fun backClosesTheOverlayFirstThenTheLiveStreamWhichUnsubscribes() {
        val fragment = openLiveStream()
        loaded(fragment)
        click(fragment, "…")
        assertTrue(shown(fragment, "live"))
        lateinit var activity: PipActivity
        scenario!!.onActivity { activity = it }

        activity.onBackPressedDispatcher.onBackPressed()
        frames()
        assertFalse(activity.isFinishing)
        assertFalse(shown(fragment, "live"))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Closed, the screen unsubscribes the attendee from the stream on the node (o.readWithToken).
        scenario!!.close()
        waitFor { stream().path("unsubscribed").asInt() == 1 }
        assertEquals(1, stream().path("unsubscribed").asInt())
    }

    /** The visible lines of the screen's countdown (app.CountdownView, a view inside the Compose screen). */
    private fun countdownView(view: View): CountdownView? = view as? CountdownView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { countdownView(group.getChildAt(it)) } }

    private fun countdown(fragment: LiveStreamComposeFragment): List<String> {
        val view = countdownView(fragment.requireView()) ?: return emptyList()
        return (0 until view.childCount).map { view.getChildAt(it) as TextView }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    @Test
    fun aPendingStreamCountsDownToItsStartAndAFinishedOneWaitsForItsReplay() {
        streamData { stream ->
            (stream.path("stream") as ObjectNode).put("state", "pending")
                .put("start_time", System.currentTimeMillis() / 1000 + 3 * 24 * 3600)
        }
        var fragment = openLiveStream()
        assertFalse(loaded(fragment).isPlayable)
        waitFor { countdown(fragment).size == 3 }
        // Days are counted to the midnight after the start.
        assertTrue(countdown(fragment).toString(), countdown(fragment).any { Regex("[34] live-stream.countdown.days").matches(it) })

        // Closed, the screen's countdown stops refreshing itself (its handler holds no posted refresh).
        val ticking = countdownView(fragment.requireView())!!.countdownHandler!!
        assertTrue(ticking.hasMessages(0))
        scenario!!.close()
        assertFalse(ticking.hasMessages(0))
        streamData { stream -> (stream.path("stream") as ObjectNode).put("state", "finished") }
        fragment = openLiveStream()
        assertEquals(LiveStream.State.FINISHED, loaded(fragment).streamState)
        waitFor { countdown(fragment).size == 1 }
        assertEquals(listOf("live-stream.countdown.replay_pending_message"), countdown(fragment))
    }

    @Test
    fun aWordCloudPollShowsItsWordsAndAddsTheOnesSent() {
        streamData { stream ->
            (stream.path("poll").path("poll_execution") as ObjectNode).put("type", "word_cloud").put("answer_limit", 3)
                .putArray("words").addObject().put("text", "blue").put("votes", 2)
        }
        val fragment = openLiveStream()
        loaded(fragment)
        waitFor { shown(fragment, "blue") }
        assertTrue(shown(fragment, "blue"))

        // The answer bar is the first commit's o.Polling word-cloud field (the field that sends; the Q&A's has the default
        // action): its send action sends the typed word (typed again while the screen is still taking in the stream's state).
        fun field() = nodes(fragment).firstOrNull { it.config.getOrNull(SemanticsProperties.ImeAction) == ImeAction.Send }
        waitFor {
            field()?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString("green"))
            frames()
            field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "green"
        }
        field()!!.config[SemanticsActions.OnImeAction].action!!.invoke()
        waitFor { stream().path("votes").path("demo-auth-key").size() == 1 }
        assertEquals("green", stream().path("votes").path("demo-auth-key").path(0).asText())
        waitFor { fragment.viewModel.liveStreamState.value.poll?.userAnswers == listOf("green") }
        assertEquals(listOf("green"), fragment.viewModel.liveStreamState.value.poll?.userAnswers)
        // The cloud (o.WordCloud) shows the word sent.
        waitFor { shown(fragment, "green") }
        assertTrue(shown(fragment, "green"))
    }

    private fun mediaRequests(path: String) = json.readTree(server.data.get("media")).path("requests").path(path).asInt()

    @Test
    fun theStreamsVideoIsFetchedFromTheEventNodeAndAFullUrlIsKept() {
        var fragment = openLiveStream()
        val node = server.baseUrl().trimEnd('/') + "/api/v1/eid/demo-event/media/live/stream.m3u8"
        assertEquals(node, (loaded(fragment)).url)
        waitFor { mediaRequests("live/stream.m3u8") >= 1 }
        assertTrue(mediaRequests("live/stream.m3u8") >= 1)
        // The node holds no segments, so this stream ends in a source error. The other is opened once it has: the shared
        // player prepares a new source only from idle, and an error that stops the old one as the new one is set leaves
        // the new one unprepared (seen under load: no request of the other stream reached the stand-in).
        val player = AppComponents.players().playerController
        waitFor { player.player.playerError != null }

        // A full URL (here the server's own media path, not the node's) is played as it is.
        scenario!!.close()
        streamData { (it.path("stream") as ObjectNode).put("url", server.baseUrl() + "/media/vod/video.m3u8") }
        fragment = openLiveStream()
        assertEquals(server.baseUrl() + "/media/vod/video.m3u8", loaded(fragment).url)
        waitFor { mediaRequests("vod/video.m3u8") >= 1 }
        // (The message tells what the shared player held, should no request come.)
        assertTrue("${player.currentUrl}: state ${player.player.playbackState}, ${player.player.playerError}, cause ${player.player.playerError?.cause}", mediaRequests("vod/video.m3u8") >= 1)
    }

    /**
     * Claps (the clapping box o.MainThreadScheduler with its o.ClapView, the stream has clapping_enabled): the node's
     * count is shown, taps are sent to the node as one count 10 s later; the 20th tap within a minute disables the
     * button and tells the user why. Stopped, the box forgets the count; resumed, it loads it again.
     */
    @Test
    fun clapsAreSentToTheNodeAndTheTwentiethTapWithinAMinuteIsThrottled() {
        val fragment = openLiveStream()
        loaded(fragment)
        fun find(view: View): ClapView? = view as? ClapView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        waitFor { find(fragment.requireView())?.reactionsUpdate?.get() == 30 }
        val claps = find(fragment.requireView())!!
        assertEquals(30, claps.reactionsUpdate.get())
        val button = (0 until claps.childCount).map { claps.getChildAt(it) }.filterIsInstance<MaterialButton>().single()

        repeat(19) { button.performClick() }
        assertTrue(button.isEnabled)
        button.performClick()
        assertFalse(button.isEnabled)
        assertEquals("reactions.throttling.claps", ShadowToast.getTextOfLatestToast())

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        waitFor { stream().path("reactions_sent").size() == 1 }
        assertEquals(20, stream().path("reactions_sent").path(0).asInt())
        assertEquals(50, stream().path("interactions").path("reactions").path("claps").asInt())

        scenario!!.moveToState(Lifecycle.State.CREATED)
        waitFor { claps.reactionsUpdate.get() == 0 }
        assertEquals(0, claps.reactionsUpdate.get())
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        waitFor { claps.reactionsUpdate.get() == 50 }
        assertEquals(50, claps.reactionsUpdate.get())
    }

    /** A player opened in the app (FeedHelper.openPlayer) takes its one player controller: the live session closes. */
    @Test
    fun aPlayerOpenedInTheAppClosesTheLiveSession() {
        openLiveStream()
        lateinit var activity: PipActivity
        scenario!!.onActivity { activity = it }
        assertFalse(activity.isFinishing)
        start!!.onActivity { FeedHelper.openPlayer(it, "Replay", server.baseUrl() + "/media/vod/video.m3u8") }
        frames()
        assertTrue(activity.isFinishing)
    }

    /**
     * Live captions: a stream whose playlist has caption renditions (the stand-in's live/captions.m3u8) shows the
     * player's captions button; a tap offers its tracks under the stream's labels (a caption track it doesn't name is not
     * offered), a pick selects that track in the player and shows its captions.
     */
    @Test
    fun theCaptionsButtonOffersTheStreamsCaptionTracksAndAPickShowsThem() {
        streamData {
            (it.path("stream") as ObjectNode).put("url", "live/captions.m3u8").put("live_captions_enabled", true)
                .putObject("live_captions_labels").put("caption_en", "English (live)")
        }
        val fragment = openLiveStream()
        loaded(fragment)
        fun find(view: View): PlayerView? = view as? PlayerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        fun button(): ImageButton? = find(fragment.requireView())?.findViewById(R.id.controls_subtitles_button)
        waitFor { layOut(fragment); button()?.visibility == View.VISIBLE }
        val video = find(fragment.requireView())!!
        // The user taps the video when its controls have hidden again, then the captions button.
        if (!button()!!.isShown) video.performClick()
        assertTrue(button()!!.isShown)
        button()!!.performClick()
        frames()
        assertTrue(shown(fragment, "English (live)"))
        assertFalse(shown(fragment, "caption_fr"))

        click(fragment, "English (live)")
        val player = AppComponents.players().playerController.player
        fun selected() = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
            .map { it.getTrackFormat(0).label }
        waitFor { selected().isNotEmpty() }
        assertEquals(listOf("caption_en"), selected())
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.exo_subtitles).visibility)
        assertEquals(R.drawable.ic_caption_on, shadowOf(button()!!.drawable).createdFromResId)
        // The player fetches the picked track's captions from the node.
        waitFor { mediaRequests("live/captions_en.vtt") >= 1 }
        assertTrue(mediaRequests("live/captions_en.vtt") >= 1)
    }

    /**
     * A running poll shows the first commit's information card (app.Polling over o.PollInformationCard), whose button
     * folds it to one line, and its voting countdown (composables.Polling.CountdownTimer), at 0 once the time is up.
     */
    @Test
    fun aRunningPollShowsItsInformationCardAndItsCountdownToTheEndOfVoting() {
        streamData { (it.path("poll").path("poll_execution") as ObjectNode).put("show_results", false) }
        val fragment = openLiveStream()
        loaded(fragment)
        val open = "live-stream.polling.alert.open"
        // Unfolded: its heading and its button.
        waitFor { nodes(fragment).count { text(it) == open } == 2 }
        assertEquals(2, nodes(fragment).count { text(it) == open })
        var button: SemanticsNode? = nodes(fragment).last { text(it) == open }
        while (button!!.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { nodes(fragment).count { text(it) == open } == 1 }
        assertEquals(1, nodes(fragment).count { text(it) == open })

        fun left() = nodes(fragment).map { text(it) }.firstOrNull { Regex("0[01]:[0-5][0-9]").matches(it) }
        waitFor { left() != null }
        assertTrue(left(), left() != "00:00")
        try {
            // Past the voting time (the node's 60 s, 85 s with the app's margin without WebSockets).
            DateTimeUtils.setCurrentMillisOffset(120_000)
            waitFor { left() == "00:00" }
            assertEquals("00:00", left())
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
    }
}
