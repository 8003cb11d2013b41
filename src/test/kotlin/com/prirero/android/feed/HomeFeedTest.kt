package com.prirero.android.feed

import com.prirero.android.launchApp
import com.prirero.android.shownBars
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.homefeed.HomeFeedComposeFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * The compose home feed opened by opennav loads the feed's blocks from the event node and draws them;
 * its "write a post" entry.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val json = ObjectMapper()

    @Before
    fun start() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p7")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        // The feed's blocks as one page: the stand-in answers every page alike, so the page asks for no next one.
        val sources = json.readTree(server.data.get("data_sources")) as ObjectNode
        val expo = sources.get("expo-2026") as ObjectNode
        val blocks = expo.get("blocks/feed").deepCopy<com.fasterxml.jackson.databind.node.ArrayNode>()
        blocks.forEach { (it as ObjectNode).remove("next_page") }
        expo.set<ObjectNode>("blocks/home", blocks)
        server.data.put("data_sources", sources.toString())
    }

    @After
    fun stop() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
        // as OpenedScreenTest: Compose's queued dispatch runs before Robolectric drops the looper's messages
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    /**
     * The home feed's nav ids are hidden strings, which decode to "" here: NavDirectionsType opens a blocks_list_nav
     * doc with that id in the compose feed. Stores [extra] with it as nav "home", starts the app and opens it.
     */
    private fun open(vararg extra: Pair<String, Any?>): ActivityScenario<PrireRoActivity> {
        val doc = mapOf("_id" to "", "navtype" to "blocks_list_nav", "title" to "Home",
            "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/blocks/home")) + extra
        NavDocStore.instance.setAllNavs(mapOf("home" to doc))
        val scenario = launchApp()
        ShadowLooper.idleMainLooper()
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"home"}""")
        )
        return scenario
    }

    /** Runs frames until [done] holds for the open feed (its composed nodes laid out first), or 10 s pass. */
    private fun frames(scenario: ActivityScenario<PrireRoActivity>, done: (HomeFeedComposeFragment) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var held = false
        while (!held && System.currentTimeMillis() < deadline) {
            // Compose recomposes on frames: the paused main looper's clock is moved on a frame at a time.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            scenario.onActivity { activity ->
                val feed = screen(activity) ?: return@onActivity
                // Robolectric draws nothing, and Compose lays lazy lists out when drawn: lay it out as ui-test does.
                roots(feed.requireView()).forEach { it.measureAndLayoutForTest() }
                held = done(feed)
            }
        }
    }

    private fun screen(activity: PrireRoActivity): HomeFeedComposeFragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? HomeFeedComposeFragment

    private fun roots(view: View) = all(view).filterIsInstance<ViewRootForTest>()

    private fun nodes(feed: HomeFeedComposeFragment): List<SemanticsNode> =
        roots(feed.requireView()).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    /** The texts the screen shows: those composed, and those of the block views the feed holds. */
    private fun texts(feed: HomeFeedComposeFragment): List<String> =
        nodes(feed).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } +
            all(feed.requireView()).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    private fun calls(name: String) = server.data.get(name)?.let { json.readTree(it) }?.toList().orEmpty()

    @Test
    fun opennavOfTheHomeFeedShowsTheServersBlocks() {
        open().use { scenario ->
            var ids = emptyList<String>()
            var shown = emptyList<String>()
            frames(scenario) { feed ->
                ids = feed.viewModel.pages.data.orEmpty().map { it.id() }
                shown = texts(feed)
                "Keynote moved" in shown
            }
            assertEquals(listOf("post-1", "post-2"), ids)
            assertTrue(shown.toString(), shown.containsAll(listOf("Home", "Doors open at 9:00", "Keynote moved")))
            scenario.onActivity { assertEquals(R.id.fragment_compose_blocks, it.navController.currentDestination?.id) }
            scenario.onActivity { assertEquals(emptyList<String>(), shownBars(it)) } // the feed's own bar ("Home") alone
        }
    }

    /** A feed whose nav bar has the compose-post action shows the "write a post" entry (the event's texts); tapping it runs that script. */
    @Test
    fun theWriteAPostEntryRunsTheComposePostScript() {
        server.data.put("app_scripts", """{"expo-2026": {"actions/compose-post": {"response": {"opened": true}, "events": []}}}""")
        val event = runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }!!
        event.i18n = json.convertValue(json.readTree(server.data.get("events"))["EXPO2026"]["event"]["i18n"], Map::class.java) as Map<String, Any>
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        open("nav_bar_actions" to listOf(mapOf("path" to "actions/compose-post", "title" to "Post"))).use { scenario ->
            var entry: SemanticsNode? = null
            frames(scenario) { feed ->
                entry = nodes(feed).firstOrNull { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == null }
                entry != null && "Keynote moved" in texts(feed)
            }
            scenario.onActivity { assertTrue(texts(screen(it)!!).toString(), texts(screen(it)!!).containsAll(listOf("Write a post", "Post"))) }
            scenario.onActivity { entry!!.config[SemanticsActions.OnClick].action!!.invoke() }
            frames(scenario) { calls("app_script_calls").isNotEmpty() }
            assertEquals(listOf("actions/compose-post"), calls("app_script_calls").map { it.path("path").asText() })
        }
    }

    /**
     * Block notices an app script posts (prirero://postnotification) edit the open feed: "blocks:remove" takes the
     * target block out; "blocks:new-content" adds its blocks only when its target is this feed; "blocks:insert" with
     * "add_to": "bottom" puts its blocks after the last one.
     */
    @Test
    fun postedBlockNoticesEditTheOpenFeed() {
        open().use { scenario ->
            frames(scenario) { "Keynote moved" in texts(it) }
            fun post(name: String, data: String) = LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                    .putExtra("target", """prirero://postnotification?{"name":"$name","data":$data}""")
            )
            var ids = emptyList<String>()
            var shown = emptyList<String>()
            fun read(until: () -> Boolean) = frames(scenario) { feed ->
                ids = feed.viewModel.pages.data.orEmpty().map { it.id() }
                shown = texts(feed)
                until()
            }
            // one without a name is no notice: nothing happens
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://postnotification?{"data":{"target":"post-1"}}"""))
            post("blocks:remove", """{"target":"post-1"}""")
            read { ids == listOf("post-2") && "Doors open at 9:00" !in shown }
            assertEquals(listOf("post-2"), ids)
            assertTrue(shown.toString(), "Doors open at 9:00" !in shown && "Keynote moved" in shown)

            val lunch = """[{"id":"post-3","type":"card","data":{"content":{"elements":[{"type":"mediatext","title":"Lunch is served"}]}},"ui":{}}]"""
            post("blocks:new-content", """{"target":"other-feed","blocks":$lunch}""")
            post("blocks:new-content", """{"target":"","blocks":$lunch}""")
            read { "Lunch is served" in shown }
            assertEquals(listOf("post-2", "post-3"), ids)
            assertTrue(shown.toString(), "Lunch is served" in shown)

            val coffee = """[{"id":"post-4","type":"card","data":{"content":{"elements":[{"type":"mediatext","title":"Coffee break"}]}},"ui":{}}]"""
            post("blocks:insert", """{"target":"","add_to":"bottom","blocks":$coffee}""")
            read { "post-4" in ids }
            assertEquals(listOf("post-2", "post-3", "post-4"), ids)
        }
    }

    /** A searchable feed: the query typed in its bar goes into its source's params, which reloads, on the keyboard's Done. */
    @Test
    fun theSearchBarsQueryReloadsTheFeedWithIt() {
        open("searchable" to true).use { scenario ->
            var field: SemanticsNode? = null
            frames(scenario) { feed ->
                field = nodes(feed).firstOrNull { SemanticsActions.SetText in it.config }
                field != null && "Keynote moved" in texts(feed)
            }
            scenario.onActivity { field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("keynote")) }
            frames(scenario) { feed -> nodes(feed).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "keynote" } }
            assertEquals(1, calls("data_source_calls").size)
            scenario.onActivity {
                nodes(screen(it)!!).first { n -> SemanticsActions.OnImeAction in n.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
            }
            var params: Map<String, Any>? = null
            frames(scenario) { feed ->
                params = feed.navDoc.dataSource.params
                calls("data_source_calls").size == 2 && "Keynote moved" in texts(feed)
            }
            assertEquals(listOf("blocks/home", "blocks/home"), calls("data_source_calls").map { it.path("path").asText() })
            assertEquals("keynote", params?.get("search"))
            // The search field keeps the focus (and its text input session) until the screen closes: let it go first.
            scenario.onActivity { it.window.decorView.findFocus()?.clearFocus() }
            frames(scenario) { true }
        }
    }
    /**
     * A feed whose node sends its empty_state block (o.EmptyBlock, an EmptyPageState) shows its text, drawn by the
     * feed's Empty composable; a tap runs its action's script.
     */
    @Test
    fun theFeedsEmptyStateShowsAndATapRunsItsScript() {
        server.data.put("app_scripts", """{"expo-2026": {"feed/explore": {"response": {"opened": true}, "events": []}}}""")
        val sources = json.readTree(server.data.get("data_sources")) as ObjectNode
        (sources.get("expo-2026") as ObjectNode).set<ObjectNode>("blocks/home", json.readTree(
            """[{"id":"nothing-yet","type":"empty_state","data":{"content":{"text":"No posts yet"},
            "actions":{"left":[{"label":"Explore","action":{"path":"feed/explore","params":{}}}]}},"ui":{}}]"""))
        server.data.put("data_sources", sources.toString())
        open().use { scenario ->
            var entry: SemanticsNode? = null
            frames(scenario) { feed ->
                entry = nodes(feed).firstOrNull { SemanticsActions.OnClick in it.config && "No posts yet" in texts(it) }
                entry != null
            }
            scenario.onActivity { entry!!.config[SemanticsActions.OnClick].action!!.invoke() }
            frames(scenario) { calls("app_script_calls").isNotEmpty() }
            assertEquals(listOf("feed/explore"), calls("app_script_calls").map { it.path("path").asText() })
        }
    }

    /** A feed whose node can't answer its blocks stops loading and keeps the failure as its error. */
    @Test
    fun aFeedWhoseBlocksFailToLoadStopsLoadingWithAnError() {
        try {
            open("ds" to mapOf("type" to "url", "method" to "GET", "url" to "/blocks/missing")).use { scenario ->
                // The loading indicator's endless animation asks for a frame at every frame: frames run only as the clock moves.
                ShadowChoreographer.setPaused(true)
                var state: o.HomeFeedUiState? = null
                frames(scenario) { feed ->
                    state = feed.viewModel.pages
                    calls("data_source_calls").isNotEmpty() && !feed.viewModel.pages.loading
                }
                assertEquals(false, state?.loading)
                assertTrue(state.toString(), state?.error != null)
            }
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        nodes(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()
}
