/*
 * Exercises the offline home inside the real activity. launchOffline seeds NavDocStore with a
 * three-tab bar, of which only two tabs have docs, and lands on the home tab. It then makes
 * node_info report down, waits for ServerUnreachable and opens offline_home through the broadcast
 * opennav function. Because the screen is Compose hosted in fragments, texts and clicks go through
 * the semantics nodes of each ViewRootForTest under the fragment's view, read after a forced
 * 1080x1920 layout. The tests follow a row to its tab, press refresh while the node is down and
 * then up, and bind a sync status row twice before a sync.
 */
package com.prirero.android.offline

import com.prirero.android.launchApp
import com.prirero.android.shownBars
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavOptions
import androidx.test.core.app.ActivityScenario
import app.ConnectionState
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.runBlocking
import o.RowBinder
import o.RumViewScope
import o.ServiceLocator
import o.Translator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import shared.NavDocStore

/**
 * With the event's node unreachable, `opennav offline_home` opens the offline home (the first commit's compiled form),
 * which lists the bar's tabs kept for offline use; a row opens its tab's screen, and refresh goes home once the node answers.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeTest : OpenedScreenTest() {

    /**
     * Runs after every test, including aSyncRowBoundAgainShowsOnlyItsNewRow, which never pauses
     * the Choreographer; there the call changes nothing.
     */
    @After
    fun unpause() = ShadowChoreographer.setPaused(false)

    /**
     * Polls in 50 ms clock steps until the nav controller's current destination has the given id.
     * The flag is written inside onActivity, which finishes on the main thread before the flag is
     * read.
     */
    private fun at(scenario: ActivityScenario<PrireRoActivity>, id: Int) =
        idleUntil(clockStepMillis = 50) { var now = false; scenario.onActivity { now = it.navController.currentDestination?.id == id }; now }

    private fun launchOffline(): ActivityScenario<PrireRoActivity> {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        // The bar doc sits under the empty key. The tab t3 points at "live", which has no doc in
        // this store, and that absence is what should keep it off the offline home.
        NavDocStore.instance.setAllNavs(json.readValue("""{
            "": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"_id": "welcome"}}]},
                {"_id": "t2", "title": "Agenda", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "agenda", "_id": "agenda"}}]},
                {"_id": "t3", "title": "Live", "img": "", "actions": [{"method": "presentnav", "params": {"_id": "live"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "headers": [], "elements": []},
            "agenda": {"_id": "agenda", "navtype": "enum_nav", "title": "Agenda", "headers": [], "elements": []}}""", Map::class.java) as Map<String, *>)
        val scenario = launchApp()
        ShadowLooper.idleMainLooper()
        // Popping up to nav_graph inclusive clears the back stack, so home becomes the only
        // screen. The wait below holds until the bar shows all three tabs, Live included.
        scenario.onActivity { it.navController.navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()) }
        idleUntil { var n = 0; scenario.onActivity { n = it.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)?.menu?.size() ?: 0 }; n == 3 }
        // checkServer makes the monitor read node_info again now, so the state turns
        // ServerUnreachable here rather than at launch.
        server.data.put("node_info", """{"down": true}""")
        ServiceLocator.connectivity().checkServer()
        idleUntil(clockStepMillis = 500) { ServiceLocator.connectivity().observeState().value == ConnectionState.ServerUnreachable }
        // The refresh icon's infinite transition asks for a frame at every frame: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // the offline home's function, as `opennav` runs it
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"offline_home"}"""))
        at(scenario, R.id.fragment_offline_home)
        scenario.onActivity { assertEquals(R.id.fragment_offline_home, it.navController.currentDestination?.id) }
        return scenario
    }

    /** The offline home's merged semantics nodes (a clickable row holds its texts), once its rows show. */
    private fun nodes(scenario: ActivityScenario<PrireRoActivity>): List<SemanticsNode> {
        var nodes = emptyList<SemanticsNode>()
        // With the Choreographer paused, frames run only as the clock moves, so each round steps
        // 16 ms, about one frame.
        idleUntil(clockStepMillis = 16) {
            scenario.onActivity {
                // Until the screen's view exists, the block returns early, the condition stays
                // false and the loop steps again.
                val root = screen(scenario)?.view ?: return@onActivity
                // Lays the screen out at a fixed 1080x1920 before semantics are read, so the rows
                // that need a size are present.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
                // Uses the merged tree, so a clickable row carries its children's texts on its own
                // node, which click() depends on.
                nodes = all(root).filterIsInstance<ViewRootForTest>().flatMap { flat(it.semanticsOwner.rootSemanticsNode) }.toList()
            }
            nodes.any { "Home" in texts(it) }
        }
        return nodes
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Invokes the first node that both shows the text and has OnClick. first throws if no node
     * matches, and !! fails if the action is null.
     */
    private fun click(nodes: List<SemanticsNode>, text: String) =
        nodes.first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    private fun flat(node: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(node); node.children.forEach { yieldAll(flat(it)) } }

    /**
     * Depth-first and parent before children, so the fragment's root view itself is searched too.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    @Test
    fun offlineHomeListsTheKeptTabsAndARowOpensItsScreen() {
        launchOffline().use { scenario ->
            val nodes = nodes(scenario)
            val shown = nodes.flatMap { texts(it) }
            val title = Translator.instance.translate("offline.home.screen_title")
            assertTrue(shown.toString(), shown.containsAll(listOf(title, Translator.instance.translate("offline.home.message"), "Home", "Agenda")))
            scenario.onActivity { assertEquals(emptyList<String>(), shownBars(it)) } // the screen's own bar (its title) alone
            assertFalse("a tab whose screen is not on the device is not kept", "Live" in shown)
            click(nodes, "Agenda")
            at(scenario, R.id.fragment_bottom_1)
            // The Agenda row's presentnav params name agenda, so the opened screen must hold that
            // doc.
            assertEquals("agenda", (screen(scenario) as EnumNavFragment).navDoc.id)
            // offline, the bar's first tab opens the offline home again, with its rows
            scenario.onActivity { it.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.fragment_home).performClick() }
            at(scenario, R.id.fragment_offline_home)
            scenario.onActivity { assertEquals(R.id.fragment_offline_home, it.navController.currentDestination?.id) }
            assertTrue(nodes(scenario).flatMap { texts(it) }.containsAll(listOf("Home", "Agenda")))
        }
    }

    @Test
    fun refreshStaysWhileTheNodeIsDownAndGoesHomeOnceItAnswers() {
        launchOffline().use { scenario ->
            val refresh = Translator.instance.translate("offline.notification.refresh")
            // This first press comes while node_info still reports down, so the sync ends Offline
            // and the screen stays where it is.
            click(nodes(scenario), refresh)
            idleUntil(clockStepMillis = 50) { shared.SyncManager.status().value == shared.SyncStatus.Offline }
            scenario.onActivity { assertEquals(R.id.fragment_offline_home, it.navController.currentDestination?.id) }
            // back home, with the home's doc (the bar's), which the fragment reads under a hidden key ("" in this tree)
            server.data.put("node_info", """{}""")
            click(nodes(scenario), refresh)
            at(scenario, R.id.fragment_home)
            scenario.onActivity { assertEquals(R.id.fragment_home, it.navController.currentDestination?.id) }
        }
    }

    /** The sync status row (o.RumViewScope) bound again for another row shows only that row as the sync state changes. */
    @Test
    fun aSyncRowBoundAgainShowsOnlyItsNewRow() {
        // A list_nav doc whose syncing and synced titles both render the row's name.
        val doc = json.convertValue(mapOf("_id" to "sync", "navtype" to "list_nav",
            "render" to mapOf("mapping" to mapOf("syncing_title" to "{{name}}", "synced_title" to "{{name}}"))), NavDoc::class.java)
        // The row's only child, with id title, is the view whose text changes are recorded.
        val title = TextView(context).apply { id = R.id.title }
        val holder = RowBinder.Holder(FrameLayout(context).apply { addView(title) })
        val scope = RumViewScope().apply { setNavDoc(doc) }
        // The same holder is bound twice, first for Ada and then for Bob, as a recycled row would
        // be.
        for (name in listOf("Ada", "Bob")) scope.bind(holder, BaseRowInfo().apply { rawData = RenderValues(mapOf("name" to name)) })
        val shown = mutableListOf<String>()
        // The listener is added after both binds, so only texts written during the sync are
        // recorded.
        title.doAfterTextChanged { shown.add(it.toString()) }
        runBlocking { shared.SyncManager.getInstance().sync() }
        idleUntil { shown.isNotEmpty() }
        // Any Ada among the recorded texts would mean the first binding still writes to the reused
        // view.
        assertEquals(setOf("Bob"), shown.toSet())
    }
}
