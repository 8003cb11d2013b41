/*
 * Drives list_nav screens end to end. Each test stores one doc under the id "people", launches the
 * app, broadcasts an opennav for that id, and then checks the ListNavFragment's
 * GroupedListRecyclerAdapter, toolbar search, swipe callback or header filters. openList does this
 * setup and hands each test the scenario plus a function that looks up the current screen on each
 * call, so lookups after scenario.recreate() find the new fragment. Rows arrive after the screen
 * opens, so most checks first poll with waitFor. A stub server runs for each test, and the shared
 * store is emptied afterwards.
 */
package com.prirero.android.nav

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.ListNavFragmentSwipeCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** A list_nav doc opened by opennav shows its rows grouped under the doc's index key; a search narrows them. */
@RunWith(RobolectricTestRunner::class)
class ListNavTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        // NavDocStore.instance outlives each test, so clearing it keeps one test's docs out of the
        // next.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    /**
     * Polls for up to five seconds, idling the main looper every 20 ms so that posted work such as
     * adapter updates can run. It returns quietly on timeout and leaves the assertion that follows
     * to report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun opennavOfAListDocShowsItsRowsGroupedAndSearchNarrowsThem() {
        openList(mapOf(
            "_id" to "people", "navtype" to "list_nav", "title" to "People",
            "index_key" to "team", "searchable" to true, "search_template" to "{{name}}",
            "render" to mapOf("navtype" to "txtrow_nav"),
            "ds" to mapOf("type" to "enum", "source" to rows),
        )) { scenario, screenOf ->
            lateinit var adapter: GroupedListRecyclerAdapter
            // screenOf is called only once here, which is enough because this test never recreates
            // the activity.
            val screen = screenOf()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_list_nav, activity.navController.currentDestination?.id)
                // The adapter is captured inside onActivity so the view lookup runs on the
                // activity's thread.
                adapter = screen.requireView().findViewById<RecyclerView>(R.id.list).adapter as GroupedListRecyclerAdapter
            }
            waitFor { adapter.itemCount == 3 }
            assertEquals(3, adapter.itemCount)
            // index_key "team" gives two sections: Ada and Abe fall under Blue, and Bob under Red.
            assertEquals(setOf("Blue", "Red"), adapter.sections)
            // Blue holds positions 0 and 1, so Red starts at adapter position 2. An itemCount of 3
            // for three rows shows that section headers are not counted as items.
            assertEquals("Blue", adapter.getSectionTitle(0))
            assertEquals("Red", adapter.getSectionTitle(2))
            // a row bound while the screen listened for taps, tapped once the listener is cleared: nothing runs
            scenario.onActivity {
                val row = screen.requireView().findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)!!.itemView
                adapter.setOnItemClickListener(null)
                // No assertion follows, so the test only requires that this click does not throw.
                row.performClick()
            }

            scenario.onActivity {
                val search = screen.toolbar!!.menu.findItem(R.id.menu_search).actionView as SearchView
                // With submit set to false only the query text changes. Of Ada, Bob and Abe, only
                // Abe contains "ab" once case is ignored, so one row is left. The count is checked
                // without waitFor, so the narrowing has to take effect by the time onActivity
                // returns.
                search.setQuery("ab", false)
            }
            assertEquals(1, adapter.itemCount)
        }
    }

    /** A list doc decorated plain shows every row, under no section headers. */
    @Test
    fun aPlainListDocShowsItsRowsWithoutSections() {
        openList(mapOf("_id" to "people", "navtype" to "list_nav", "title" to "People", "decoration" to "PlainDecoration",
            "index_key" to "team", "render" to mapOf("navtype" to "txtrow_nav"), "ds" to mapOf("type" to "enum", "source" to rows))) { _, screen ->
            val adapter = { screen().requireView().findViewById<RecyclerView>(R.id.list).adapter as GroupedListRecyclerAdapter }
            waitFor { adapter().itemCount == 3 }
            assertEquals(3, adapter().itemCount)
            // PlainDecoration gives an empty section set even though index_key is set.
            assertEquals(emptySet<String>(), adapter().sections)
        }
    }

    /** A list doc with a default search term opens with its rows narrowed by it. */
    @Test
    fun aDocsSearchTermNarrowsItsRowsAsItOpens() {
        openList(mapOf("_id" to "people", "navtype" to "list_nav", "title" to "People", "index_key" to "team",
            "searchable" to true, "search_template" to "{{name}}", "search_term" to "ab",
            "render" to mapOf("navtype" to "txtrow_nav"), "ds" to mapOf("type" to "enum", "source" to rows))) { scenario, screen ->
            val adapter = { screen().requireView().findViewById<RecyclerView>(R.id.list).adapter as GroupedListRecyclerAdapter }
            // search_term "ab" is applied as the screen opens, and the assertion below shows it
            // also fills the search view's query.
            waitFor { adapter().itemCount == 1 }
            assertEquals(1, adapter().itemCount)
            scenario.onActivity { assertEquals("ab", (screen().toolbar!!.menu.findItem(R.id.menu_search).actionView as SearchView).query.toString()) }
        }
    }

    /** A query typed into a list doc whose default search term is empty is kept when the screen is made again. */
    @Test
    fun aTypedQueryIsKeptWhenTheScreenIsMadeAgain() {
        // search_term is empty here, so the "ab" seen after recreate can only come from the typed
        // query, not from the doc.
        openList(mapOf("_id" to "people", "navtype" to "list_nav", "title" to "People", "index_key" to "team",
            "searchable" to true, "search_template" to "{{name}}", "search_term" to "",
            "render" to mapOf("navtype" to "txtrow_nav"), "ds" to mapOf("type" to "enum", "source" to rows))) { scenario, screen ->
            val adapter = { screen().requireView().findViewById<RecyclerView>(R.id.list).adapter as GroupedListRecyclerAdapter }
            val search = { screen().toolbar!!.menu.findItem(R.id.menu_search).actionView as SearchView }
            waitFor { adapter().itemCount == 3 }
            scenario.onActivity { search().setQuery("ab", false) }
            assertEquals(1, adapter().itemCount)

            // recreate() destroys and rebuilds the activity and its fragments, which is why
            // adapter and search are lookups rather than captured views.
            scenario.recreate()
            waitFor { adapter().itemCount == 1 }
            assertEquals(1, adapter().itemCount)
            scenario.onActivity { assertEquals("ab", search().query.toString()) }
        }
    }

    /** A row with a swipe action to the right only swipes right, and shows that action's colour as it does. */
    @Test
    fun aRowsRightSwipeShowsItsActionsColour() {
        val swipe = mapOf("direction" to "right", "background_color" to "#FF00AA00", "icon" to "", "icon_tint" to "#FFFFFFFF",
            "action" to mapOf("path" to "people/star", "params" to emptyMap<String, Any>()))
        // rows[0] plus a swipe_actions key gives a single row, Ada, carrying one swipe to the
        // right.
        openList(mapOf("_id" to "people", "navtype" to "list_nav", "title" to "People", "index_key" to "team",
            "render" to mapOf("navtype" to "txtrow_nav"), "ds" to mapOf("type" to "enum", "source" to listOf(rows[0] + ("swipe_actions" to listOf(swipe)))))) { scenario, screen ->
            val list = { screen().requireView().findViewById<RecyclerView>(R.id.list) }
            waitFor { list().adapter!!.itemCount == 1 }
            // The callback is built directly on the screen instead of being taken from an
            // ItemTouchHelper, so its methods can be called by hand.
            val callback = ListNavFragmentSwipeCallback(screen())
            val holder = list().findViewHolderForAdapterPosition(0)!!
            // Only RIGHT comes back, because the row has no left action.
            assertEquals(ItemTouchHelper.RIGHT, callback.getSwipeDirs(list(), holder))
            val drawn = mutableListOf<Int>()
            // A Canvas subclass that records the paint colour of each drawRect(Rect, Paint) call
            // instead of drawing; other draw calls are not recorded.
            val canvas = object : Canvas() {
                override fun drawRect(r: Rect, paint: Paint) { drawn.add(paint.color) }
            }
            // A dX of 120f is an offset to the right, passed as an active swipe.
            scenario.onActivity { callback.onChildDraw(canvas, list(), holder, 120f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true) }
            // Exactly one rectangle is drawn, painted with the colour parsed from "#FF00AA00",
            // which is the same int as the 0xFF00AA00 literal.
            assertEquals(listOf(0xFF00AA00.toInt()), drawn)
        }
    }

    /** Header filters added again (rows came in once more) with one picked: a tap on another lets the shown pick go. */
    @Test
    fun aPickedHeaderFilterIsLetGoByATapOnAnotherAfterTheFiltersAreAddedAgain() {
        // show_header_filter makes the screen add header filter views, which the test finds by
        // their tag, the team name.
        openList(mapOf("_id" to "people", "navtype" to "list_nav", "title" to "People", "index_key" to "team", "show_header_filter" to true,
            "render" to mapOf("navtype" to "txtrow_nav"), "ds" to mapOf("type" to "enum", "source" to rows))) { scenario, screen ->
            val tag = { name: String -> screen().requireView().findViewWithTag<TextView>(name) }
            // Waits on the Red tag because the filter views appear only after the rows have
            // loaded.
            waitFor { tag("Red") != null }
            scenario.onActivity {
                tag("Blue").performClick()
                // onItemsAdded adds the filters again, as if rows had come in once more, while
                // Blue is still picked.
                screen().navView.onItemsAdded()
                tag("Red").performClick()
                // After Red is tapped, Blue shows black_alt, which the test takes as the
                // not-picked look.
                assertEquals(ContextCompat.getColor(context, R.color.black_alt), tag("Blue").currentTextColor)
            }
        }
    }

    /** Stores [doc] as nav "people", starts the app and opens it; [check] gets the scenario and a look-up of the list screen. */
    private fun openList(doc: Map<String, Any>, check: (ActivityScenario<PrireRoActivity>, () -> ListNavFragment) -> Unit) {
        // Replaces every stored nav, so "people" is the only doc the broadcast can open.
        NavDocStore.instance.setAllNavs(mapOf("people" to doc))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"people"}""")
            )
            // Idled again so the navigation the broadcast triggers has run before check is called.
            ShadowLooper.idleMainLooper()
            // The lookup runs inside onActivity and returns the screen outside it; the lateinit
            // variable carries it across the two.
            check(scenario) {
                lateinit var screen: ListNavFragment
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    // The nav host's primary child fragment is the current destination's fragment.
                    // The cast fails the test if the opened screen is not a list screen.
                    screen = host.childFragmentManager.primaryNavigationFragment as ListNavFragment
                }
                screen
            }
        }
    }

    /**
     * Shared rows: two in Blue (Ada, Abe) and one in Red (Bob). They are declared after the tests
     * but initialised with the instance, before any test body runs.
     */
    private val rows = listOf(
        mapOf("name" to "Ada", "team" to "Blue"),
        mapOf("name" to "Bob", "team" to "Red"),
        mapOf("name" to "Abe", "team" to "Blue"),
    )
}
