/*
 * Opens a carousel_nav doc inside the running app and checks how its pages show and react to taps.
 * The test seeds NavDocStore with a carousel doc and an enum doc, launches PrireRoActivity and
 * broadcasts an opennav target for "intro". It then polls until the pager's adapter holds three
 * pages. The `carousel` and `page` helpers read the primary screen and its page views from inside
 * `onActivity`, laying the nav host out at a fixed size each time. The test taps the first page,
 * moves the pager to its last page, checks which texts are hidden, then taps again to reach the
 * enum screen.
 */
package com.prirero.android.feed

import com.prirero.android.idleUntil
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.CarouselPageFragment
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore

/**
 * A carousel_nav doc opened by opennav shows one page a row of its data source, each page's title and
 * captions from the doc's templates; moving to another page shows that page's texts and hides the others', and
 * a tap on the last page runs the doc's last_page_tap target (its "type" read
 * by the app's own mapper).
 */
@RunWith(RobolectricTestRunner::class)
class CarouselNavTest {

    /**
     * The application context builds the launch intent and gives the LocalBroadcastManager that
     * carries the opennav target.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() {
        // NavDocStore.instance outlives a single test, so the "intro" and "menu" docs are cleared
        // here rather than left for the next test in the process.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
    }

    /**
     * Moves the paused main looper's clock on five times by 50 ms, 250 ms in all, so messages
     * posted with delays up to that length run too.
     */
    private fun idle() {
        repeat(5) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    /**
     * Returns the nav host's primary fragment as a CarouselNavFragment, and the final `!!` throws
     * if another screen is primary. It also measures and lays out the nav host at exactly 1080 by
     * 1920, so the ViewPager has a size to place its pages in.
     */
    private fun carousel(scenario: ActivityScenario<PrireRoActivity>): CarouselNavFragment {
        var screen: CarouselNavFragment? = null
        scenario.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            // `as?` gives null instead of throwing while another screen is still primary.
            screen = host.childFragmentManager.primaryNavigationFragment as? CarouselNavFragment
            val root = activity.findViewById<View>(R.id.nav_host_fragment)
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        return screen!!
    }

    /**
     * Searches the CarouselPageFragments of both the carousel's child and parent fragment
     * managers, so a page is found whichever one holds it; `single` fails unless exactly one
     * page's title reads `title`.
     */
    private fun page(screen: CarouselNavFragment, title: String): View =
        (screen.childFragmentManager.fragments + screen.parentFragmentManager.fragments).filterIsInstance<CarouselPageFragment>()
            .map { it.requireView() }.single { it.findViewById<TextView>(R.id.title).text.toString() == title }

    @Test
    fun opennavOfACarouselShowsItsPagesAndMovesBetweenThem() {
        // The render mapping fills each page from one source row through its templates: row 0
        // gives title "Welcome" and caption_bottom "Glad you came". The "menu" enum_nav doc, with
        // no headers or elements, is there so the last_page_tap target has a doc to open.
        NavDocStore.instance.setAllNavs(mapOf(
            "intro" to mapOf("_id" to "intro", "navtype" to "carousel_nav", "title" to "Intro",
                "ds" to mapOf("type" to "enum", "source" to listOf(
                    mapOf("name" to "Welcome", "line" to "Glad you came"),
                    mapOf("name" to "Agenda", "line" to "Two days of talks"),
                    mapOf("name" to "Map", "line" to "Find your way"))),
                "render" to mapOf("mapping" to mapOf("title" to "{{name}}", "caption_bottom" to "{{line}}")),
                "on" to listOf(mapOf("type" to "last_page_tap", "target" to """prirero://opennav?{"nav_id":"menu"}"""))),
            "menu" to mapOf("_id" to "menu", "navtype" to "enum_nav", "title" to "Menu", "headers" to emptyList<Any>(), "elements" to emptyList<Any>()),
        ))
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"intro"}""")
            )
            // The pages come from the doc's data source: wait until the pager has them.
            idleUntil(50) { runCatching { carousel(scenario).view?.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 3 }.getOrDefault(false) }
            // Read again after the wait, since the fragment is only known once the pager has its
            // pages.
            var screen = carousel(scenario)
            idle()
            val pager = screen.requireView().findViewById<ViewPager>(R.id.pager)
            assertEquals(3, pager.adapter!!.count)
            // The toolbar takes its title from the doc's "title" field.
            assertEquals("Intro", screen.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.fragment_toolbar_id).title)
            val first = page(screen, "Welcome")
            assertEquals(View.VISIBLE, first.findViewById<View>(R.id.title).visibility)
            // The caption comes from the "{{line}}" template applied to the first row.
            assertEquals("Glad you came", first.findViewById<TextView>(R.id.caption_bottom).text.toString())

            // Only the last page takes the tap.
            scenario.onActivity { first.findViewById<View>(R.id.image).performClick() }
            // Gives any navigation the tap might have started time to run before the destination
            // is checked.
            idle()
            // The destination is still the carousel: a tap on page 0 does not run last_page_tap.
            scenario.onActivity { assertEquals(R.id.fragment_carousel, it.navController.currentDestination?.id) }

            // Index 2 is the third and last page. The change is made on the main thread through
            // `onActivity`.
            scenario.onActivity { pager.currentItem = 2 }
            idle()
            // Read the screen again so `position` reflects the page change.
            screen = carousel(scenario)
            assertEquals(2, screen.position)
            val last = page(screen, "Map")
            assertEquals(View.VISIBLE, last.findViewById<View>(R.id.title).visibility)
            assertEquals(View.VISIBLE, last.findViewById<View>(R.id.caption_bottom).visibility)
            // Once another page is current, the "Agenda" page at index 1 hides its texts in two
            // ways: its title becomes INVISIBLE and keeps its space, while its caption becomes
            // GONE.
            val middle = page(screen, "Agenda")
            assertEquals(View.INVISIBLE, middle.findViewById<View>(R.id.title).visibility)
            assertEquals(View.GONE, middle.findViewById<View>(R.id.caption_bottom).visibility)

            // A tap on the last page runs the doc's last_page_tap target, opennav of "menu".
            scenario.onActivity { last.findViewById<View>(R.id.image).performClick() }
            idle()
            // "menu" is an enum_nav doc, so the app lands on fragment_enum.
            scenario.onActivity { assertEquals(R.id.fragment_enum, it.navController.currentDestination?.id) }
        }
    }
}
