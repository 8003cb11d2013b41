package com.prirero.android.live

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import o.AppComponents
import o.PipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The studio from the start: a studio stream's session opens the live stream, whose "Studio" opens the
 * broadcaster's studio (the first commit's o.StudioScreenContent in its layout o.StudioScreenLayout): it joins the
 * node's video-call session, shows the stream's state and Q&A, its tabs switch the side panel to the viewers
 * (o.Viewers, the first commit's list), and back returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoCallTest.DeviceAudio::class])
class StudioScreenTest : OpenedScreenTest() {

    private var start: ActivityScenario<PrireRoActivity>? = null
    private var scenario: ActivityScenario<PipActivity>? = null

    @After
    fun closeStream() {
        scenario?.close()
        start?.close()
        AppComponents.players().releaseAll()
    }

    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private fun nodes(fragment: LiveStreamComposeFragment): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root(fragment.requireView())!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** A node's text, description or input. */
    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(""),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).firstOrNull { it.isNotEmpty() }.orEmpty()

    private fun shown(fragment: LiveStreamComposeFragment, text: String) = nodes(fragment).any { label(it) == text }

    private fun click(fragment: LiveStreamComposeFragment, text: String) {
        var node: SemanticsNode? = nodes(fragment).first { label(it) == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun frames() = repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

    /** Lazy lists are laid out in a layout pass, which the test runs itself. */
    private fun waitFor(fragment: LiveStreamComposeFragment, text: String) = idleUntil {
        frames()
        root(fragment.requireView())!!.measureAndLayoutForTest()
        shown(fragment, text)
    }

    @Test
    fun studioOpensFromTheLiveStreamJoinsItsCallAndSwitchesItsTabs() {
        start = openNav(
            "session-live",
            """{"_id": "session-live", "navtype": "webview_nav", "title": "Keynote", "live_stream_id": "demo-live",
                "ds": {"type": "url", "url": "about:blank"}}""",
        )
        scenario = ActivityScenario.launch(shadowOf(context as Application).nextStartedActivity)
        lateinit var fragment: LiveStreamComposeFragment
        scenario!!.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.live_stream_host) as NavHostFragment
            fragment = host.childFragmentManager.primaryNavigationFragment as LiveStreamComposeFragment
        }
        waitFor(fragment, "Studio")
        click(fragment, "Studio")

        // The studio: the stream's state over the video, its Q&A in the side panel; it joined the node's call session.
        waitFor(fragment, "live-stream.state.live")
        assertTrue(shown(fragment, "Will the slides be shared?"))
        assertTrue(shown(fragment, "12"))
        // Only the back arrow is read out as "back", not the viewers' eye beside the count.
        assertEquals(1, nodes(fragment).count { label(it) == "general.back" })
        idleUntil { server.data.get("video_calls") != null }
        assertEquals(1, json.readTree(server.data.get("video_calls")).path("sessions").size())

        // The viewers tab shows who is watching in place of the Q&A.
        click(fragment, "live-stream.studio.tab.viewers")
        waitFor(fragment, "Ada Lovelace")
        assertFalse(shown(fragment, "Will the slides be shared?"))
        // A viewer's row (o.ParticipantItemRenderer) addresses the viewer in the input.
        click(fragment, "Ada Lovelace")
        assertTrue(shown(fragment, "@p2 "))
        // While the host has text in the input, the state over the video is hidden.
        assertFalse(shown(fragment, "live-stream.state.live"))

        // The microphone control toggles; back returns to the live stream.
        click(fragment, "Mic on")
        assertTrue(shown(fragment, "Mic off"))
        click(fragment, "general.back")
        waitFor(fragment, "Studio")
        assertTrue(shown(fragment, "Studio"))
    }
}
