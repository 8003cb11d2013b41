/*
 * Opens blocks screens with openNav and polls with idleUntil until the shown fragment's texts hold
 * an expected card, then asserts on that fragment's views. The first test starts from a blocks_nav
 * doc and moves to a blocks_list_nav doc through an opennav function broadcast. There it checks
 * the title, the background colour, that the feed's one page appears once, that the post button
 * calls its script on the server, and that back returns. The second test builds list rows from an
 * inline enum source and calls SwipeCallback directly, drawing on a Canvas that records colours.
 */
package com.prirero.android.feed

import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.SwipeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A blocks_nav doc opened by opennav loads its blocks from the event node and shows each card's elements;
 * so does a blocks_list_nav doc (its feed of one page shown once, under its doc's title, on its nav theme's
 * background), whose "write a post" runs the compose-post script and which back leaves.
 */
@RunWith(RobolectricTestRunner::class)
class BlocksNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfABlocksDocShowsTheServersCards() {
        // the event's texts as its node serves them, kept with the event: the app's start shows them
        event.i18n = json.convertValue(json.readTree(server.data.get("events"))["EXPO2026"]["event"]["i18n"], Map::class.java) as Map<String, Any>
        // The event is saved with its texts before the screen opens, so the app's start can show
        // them.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        // The node gets a response for the compose-post path, so it can answer the post button's
        // call, which it then lists under app_script_calls.
        server.data.put("app_scripts", """{"expo-2026": {"actions/compose-post": {"response": {}, "events": []}}}""")
        // The doc's data source is a GET of a path on the event's node, which serves the cards
        // whose texts are awaited below.
        openNav("feed", mapOf("_id" to "feed", "navtype" to "blocks_nav", "title" to "Feed",
            "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/blocks/feed"))).use { scenario ->
            idleUntil { "Keynote moved" in texts(screen(scenario)) }
            assertTrue(screen(scenario) is BlocksNavFragment)
            assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(listOf("Feed", "Doors open at 9:00", "Keynote moved")))
            scenario.onActivity { assertEquals(R.id.fragment_blocks, it.navController.currentDestination?.id) }

            // The opennav target carries the doc as JSON after the "?". Its nav_bar_actions entry
            // gives the post button its script path, and theme.view.background_color sets the
            // screen background.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target",
                """prirero://opennav?{"nav_id":"list","_id":"list","navtype":"blocks_list_nav","title":"News",
                "nav_bar_actions":[{"path":"actions/compose-post","title":"Post"}],"ds":{"type":"url","method":"GET","url":"/blocks/feed"},
                "theme":{"view":{"background_color":"#FF336699"}}}"""))
            idleUntil(clockStepMillis = 100) { screen(scenario) is BlocksListNavFragment && "Keynote moved" in texts(screen(scenario)) }
            // The condition never holds, so this idles the full second. Any repeated load of the
            // feed has that time to add duplicate rows before the count below.
            idleUntil(timeoutMillis = 1_000, clockStepMillis = 100) { false }
            assertEquals(texts(screen(scenario)).toString(), 1, texts(screen(scenario)).count { it == "Keynote moved" })
            assertTrue(texts(screen(scenario)).toString(), "News" in texts(screen(scenario)))
            // "#FF336699" is read as ARGB and compared as the signed Int that 0xFF336699.toInt()
            // yields.
            assertEquals(0xFF336699.toInt(), (screen(scenario)!!.requireView().findViewById<View>(R.id.blocks_coordinator_layout).background as? ColorDrawable)?.color)
            val post = screen(scenario)!!.requireView().findViewById<TextView>(R.id.postButton)
            // The button reads "Write a post" even though the action's own title is "Post".
            assertEquals("Write a post", post.text.toString())
            // The click is made on the main thread inside onActivity.
            scenario.onActivity { post.performClick() }
            idleUntil { server.data.get("app_script_calls") != null }
            assertEquals("actions/compose-post", json.readTree(server.data.get("app_script_calls"))[0]["path"].asText())
            // Back goes through the activity's dispatcher and leaves the list doc for the
            // blocks_nav screen below it.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            idleUntil { screen(scenario) is BlocksNavFragment }
            assertTrue(screen(scenario) is BlocksNavFragment)
        }
    }

    /** A blocks_list_nav row with a swipe action to the right only swipes right, and shows that action's colour as it does. */
    @Test
    fun aRowsRightSwipeShowsItsActionsColour() {
        // The first row has a right swipe action with a green background and a white icon tint.
        val row = """{"id":"r1","type":"list_row","data":{"content":{"title":"Hall 1"},"swipe_actions":[{"direction":"right",
            "background_color":"#FF00AA00","icon":"","icon_tint":"#FFFFFFFF","action":{"path":"halls/star","params":{}}}]}}"""
        // The second row's only action is a left swipe that names no colour or icon.
        val bare = """{"id":"r2","type":"list_row","data":{"content":{"title":"Hall 2"},
            "swipe_actions":[{"direction":"left","action":{"path":"halls/star","params":{}}}]}}"""
        openNav("halls", """{"_id":"halls","navtype":"blocks_list_nav","title":"Halls","ds":{"type":"enum","source":[$row,$bare]}}""").use { scenario ->
            idleUntil { "Hall 1" in texts(screen(scenario)) }
            val list = screen(scenario)!!.requireView().findViewById<RecyclerView>(R.id.rvBlocks)
            // Built directly on the shown fragment, so its methods can be called without any touch
            // gesture.
            val callback = SwipeCallback(screen(scenario) as BlocksListNavFragment)
            val holder = list.findViewHolderForAdapterPosition(0)!!
            assertEquals(ItemTouchHelper.RIGHT, callback.getSwipeDirs(list, holder))
            val drawn = mutableListOf<Int>()
            // Records only the paint colour of each drawRect(Rect, Paint) call and draws nothing
            // for it. Other draw calls go to Canvas unchanged.
            val canvas = object : Canvas() {
                override fun drawRect(r: Rect, paint: Paint) { drawn.add(paint.color) }
            }
            // A positive dX of 120 is a drag to the right, in the swipe state, while the row is
            // being actively moved.
            scenario.onActivity { callback.onChildDraw(canvas, list, holder, 120f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true) }
            // Exactly one rectangle is drawn, in the action's background colour.
            assertEquals(listOf(0xFF00AA00.toInt()), drawn)
            // a row whose action names no colours or icon swipes left all the same
            assertEquals(ItemTouchHelper.LEFT, callback.getSwipeDirs(list, list.findViewHolderForAdapterPosition(1)!!))
        }
    }
}
