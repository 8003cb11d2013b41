/*
 * Checks how a blocks_nav screen shows each block type and what its taps run. The tests build docs
 * from JSON block strings and open them with the inherited `openNav`. They poll until the expected
 * texts appear in the view tree, then tap a view found by its text or id. Each test then checks
 * either the script calls the server recorded or the navigation destination. `all` walks the views
 * depth-first and `texts` gathers the TextView texts. `server`, `json` and `screen` come from
 * OpenedScreenTest.
 */
package com.prirero.android.feed

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.conv.OpenedScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import shared.NavDocStore

/**
 * A blocks_nav doc's blocks of every type the app reads: a card's action runs its script on the event node,
 * an empty_state block shows its text, a block of an unknown type is skipped, a feed post shows its text and replies and its moderator button fills the
 * moderator bar; a reply's "load previous" whose script fails leaves the app running; a post's image opens full screen.
 */
@RunWith(RobolectricTestRunner::class)
class FeedBlockTypesTest : OpenedScreenTest() {

    /**
     * Joins the block strings with commas into the enum source array of a doc with id "feed",
     * keeping their order, and opens it.
     */
    private fun feed(vararg blocks: String) = openNav("feed",
        """{"_id":"feed","navtype":"blocks_nav","title":"Feed","ds":{"type":"enum","source":[${blocks.joinToString(",")}]}}""")

    /**
     * Keeps the recorded script calls with the given path; with nothing recorded, "[]" gives an
     * empty list.
     */
    private fun scriptCalls(path: String): List<JsonNode> =
        json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == path }

    /**
     * Yields the view itself and then, recursively, each child in index order, so hidden and
     * off-screen views are included too.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /**
     * Gathers text from every TextView in tree order, whether or not it is visible.
     */
    private fun texts(group: View) = all(group).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * A feed_comment "c1" by Ada with one feed_inline reply by Bob, plus a right action "Moderate"
     * that runs feed/moderate with params {"post":"c1"}.
     */
    private val post = """{"id":"c1","type":"feed_comment","data":{"content":{"title":"Ada","message":"Great keynote",
        "inline_blocks":[{"id":"r1","type":"feed_inline","data":{"content":{"title":"Bob","message":"Agreed"}}}]},
        "actions":{"right":[{"label":"Moderate","order":1,"action":{"path":"feed/moderate","params":{"post":"c1"}}}]}}}"""

    @Test
    fun aCardsActionRunsItsScriptOnTheNodeAnEmptyStateShowsAndAnUnknownBlockIsSkipped() {
        // A card with an actions element whose left label "Like" runs feed/like with
        // {"post":"k1"}.
        val card = """{"id":"k1","type":"card","data":{"content":{"elements":[{"type":"actions",
            "left_actions":[{"type":"label","label":"Like","path":"feed/like","params":{"post":"k1"}}]}]}}}"""
        val empty = """{"id":"e1","type":"empty_state","data":{"content":{"text":"Nothing else yet"}}}"""
        // The unknown block comes first, so the card and empty_state texts only appear if it is
        // skipped without stopping the blocks after it.
        feed("""{"id":"x1","type":"no_such_block"}""", card, empty).use { scenario ->
            idleUntil(20_000) { "Like" in texts(screen(scenario)) && "Nothing else yet" in texts(screen(scenario)) }
            // Taps the first TextView reading "Like" on the main thread.
            scenario.onActivity { all(screen(scenario)!!.requireView()).first { it is TextView && it.text == "Like" }.performClick() }
            idleUntil { scriptCalls("feed/like").isNotEmpty() }
            // The call's body carries the action's params, so "post" is "k1".
            assertEquals("k1", scriptCalls("feed/like").single().path("body").path("post").asText())
        }
    }

    @Test
    fun aFeedPostShowsItsRepliesAndItsModeratorButtonFillsTheModeratorBar() {
        // The server's answer to feed/moderate lists Hide with order 2 before Pin with order 1.
        server.data.put("app_scripts", """{"demo-event":{"feed/moderate":{"response":[
            {"label":"Hide","order":2,"action":{"path":"feed/hide","params":{}}},
            {"label":"Pin","order":1,"action":{"path":"feed/pin","params":{}}}],"events":[]}}}""")
        feed(post).use { scenario ->
            idleUntil(20_000) { "Great keynote" in texts(screen(scenario)) }
            assertTrue(texts(screen(scenario)).containsAll(listOf("Ada", "Agreed", "Bob", "Moderate")))
            val root = screen(scenario)!!.requireView()
            val bar = root.findViewById<LinearLayout>(R.id.llModeratorFooter)
            // The moderator bar stays hidden until the Moderate button is tapped.
            assertEquals(View.GONE, bar.visibility)
            scenario.onActivity { all(root).first { it is TextView && it.text == "Moderate" }.performClick() }
            idleUntil { bar.visibility == View.VISIBLE }
            // The bar follows "order", not the listed order: Pin (1) comes before Hide (2).
            assertEquals(listOf("Pin", "Hide"), texts(bar))
        }
    }

    @Test
    fun aReplysLoadPreviousWhoseScriptFailsLeavesTheAppRunning() {
        // Replaces Bob's data with one that has a previous_page before "r1" and a load_previous
        // action, "Earlier replies", running feed/previous; this test sets no app_scripts answer
        // for that path.
        val reply = post.replace(""""data":{"content":{"title":"Bob","message":"Agreed"}}""",
            """"data":{"content":{"title":"Bob","message":"Agreed","previous_page":{"before":"r1"}},
            "actions":{"load_previous":{"label":"Earlier replies","action":{"path":"feed/previous","params":{}}}}}""")
        // Exceptions thrown on the main thread are collected here instead of ending the run, so
        // the test can assert that none happened.
        val uncaught = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val previousHandler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            feed(reply).use { scenario ->
                idleUntil(20_000) { "Earlier replies" in texts(screen(scenario)) }
                scenario.onActivity { all(screen(scenario)!!.requireView()).first { it is TextView && it.text == "Earlier replies" }.performClick() }
                idleUntil { scriptCalls("feed/previous").isNotEmpty() }
                // Gives a failed call up to 2 s to raise an exception on the main thread before
                // the scenario closes.
                idleUntil(2_000) { uncaught.isNotEmpty() }
            }
        } finally {
            // Restored in `finally` so later tests keep the original handler even if this one
            // fails.
            mainThread.uncaughtExceptionHandler = previousHandler
        }
        // Comparing with an empty list makes a failure show the exceptions caught.
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun aListBlockShowsItsFirstThreeRowsAndItsButtonRunsItsAction() {
        // Row n has the title "Hall n" and the subtitle "Floor n".
        val row = { n: Int -> """{"id":"r$n","type":"list_row","data":{"content":{"title":"Hall $n","subtitle":"Floor $n"}}}""" }
        // Four rows plus a right button, "All halls", whose action opens the "menu" doc.
        val list = """{"id":"l1","type":"list","data":{"content":{"right_button_text":"All halls"},
            "ds":{"type":"enum","source":[${(1..4).joinToString(",") { row(it) }}]},
            "right_button_actions":["prirero://opennav?{\"nav_id\":\"menu\"}"]}}"""
        feed(list).use { scenario ->
            idleUntil(20_000) { "Hall 1" in texts(screen(scenario)) }
            // Stores the "menu" doc that the button's opennav target names before the button is
            // tapped.
            NavDocStore.instance.setAllNavs(mapOf("menu" to mapOf("_id" to "menu", "navtype" to "enum_nav", "title" to "Menu",
                "headers" to emptyList<Any>(), "elements" to emptyList<Any>())))
            val shown = texts(screen(scenario))
            assertTrue(shown.toString(), shown.containsAll(listOf("Hall 1", "Floor 1", "Hall 2", "Hall 3", "All halls")))
            // The list shows only its first three rows, so "Hall 4" from the fourth row is absent.
            assertTrue(shown.toString(), "Hall 4" !in shown)
            scenario.onActivity { screen(scenario)!!.requireView().findViewById<View>(R.id.block_right_button).performClick() }
            // Polls until the primary screen is no longer a BlocksNavFragment.
            idleUntil { screen(scenario)?.let { it !is com.prirero.android.fragments.BlocksNavFragment } == true }
            scenario.onActivity { assertEquals(R.id.fragment_enum, it.navController.currentDestination?.id) }
        }
    }

    /** In a blocks list, the holder of a reply with a video, scrolled off and bound to replies without one, opens no video from their image. */
    @Test
    fun aRecycledReplyWithoutAVideoOpensNoVideo() {
        // Only reply 0 gets a video_url; replies 1 to 29 have none.
        val reply = { n: Int -> """{"id":"r$n","type":"feed_inline","data":{"content":{"title":"Guest $n","message":"Reply $n"""" +
            (if (n == 0) ""","video_url":"https://videos.example/keynote.mp4"""" else "") + "}}}" }
        // Thirty replies in a blocks_list_nav make the RecyclerView scroll and rebind its holders.
        openNav("replies", """{"_id":"replies","navtype":"blocks_list_nav","title":"Replies","ds":{"type":"enum","source":[${(0 until 30).joinToString(",") { reply(it) }}]}}""").use { scenario ->
            idleUntil(20_000) { "Reply 0" in texts(screen(scenario)) }
            val list = screen(scenario)!!.requireView().findViewById<RecyclerView>(R.id.rvBlocks)
            val withVideo = mutableSetOf<Int>()
            // Forty scrolls of 80 px, 3200 px in all; after each one, the position of every
            // attached holder whose rlImage has a click listener is recorded.
            repeat(40) {
                scenario.onActivity { list.scrollBy(0, 80) }
                for (i in 0 until list.childCount) {
                    val holder = list.getChildViewHolder(list.getChildAt(i))
                    if (holder.itemView.findViewById<View>(R.id.rlImage).hasOnClickListeners()) withVideo.add(holder.bindingAdapterPosition)
                }
            }
            // Only position 0 ever had a listener, so a holder rebound from reply 0 to a reply
            // without a video has dropped it.
            assertEquals(setOf(0), withVideo)
        }
    }

    @Test
    fun tappingAPostsImageOpensItFullScreen() {
        // Writes an 8 by 8 PNG into the cache directory, and its file URI becomes the post's
        // image_url.
        val file = File(context.cacheDir, "post.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Inserts image_url right after the message field of the shared `post` string.
        val withImage = post.replace("\"message\":\"Great keynote\"", "\"message\":\"Great keynote\",\"image_url\":\"${file.toURI()}\"")
        feed(withImage).use { scenario ->
            idleUntil(20_000) { "Great keynote" in texts(screen(scenario)) }
            val image = screen(scenario)!!.requireView().findViewById<ImageView>(R.id.ivImage)
            // Waits until the image view has a click listener before tapping it.
            idleUntil { image.hasOnClickListeners() }
            scenario.onActivity { image.performClick() }
            // The full-screen screen is recognised by its imagePreview view.
            idleUntil { screen(scenario)?.view?.findViewById<View>(R.id.imagePreview) != null }
            scenario.onActivity { assertEquals(R.id.fragment_fullscreen_image, it.navController.currentDestination?.id) }
        }
    }
}
