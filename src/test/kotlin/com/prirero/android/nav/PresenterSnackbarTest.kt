/*
 * Builds a bottom-bar home with two tabs, an enum_nav and a list_nav, from a JSON set of docs,
 * switches to the list tab, has the list screen show a message, and checks that the text appears
 * inside the bottom-bar fragment's views and not inside the screen's own. The bar, screen and
 * showsText extensions find the fragments and the text, and the shared waitFor helper polls
 * through the scenario.
 */
package com.prirero.android.nav

import com.prirero.android.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.ListNavFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** A screen's snackbar (o.FragmentPresenter, its presenters' base) shows over the event's bottom bar, not on the screen. */
@RunWith(RobolectricTestRunner::class)
class PresenterSnackbarTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text; any other leaf
     * counts as no match.
     */
    private fun View.showsText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
        else -> false
    }

    /**
     * Looked up by tag on the activity's own fragment manager, not in the nav host. The safe cast
     * gives null until the home screen has added the bar.
     */
    private fun PrireRoActivity.bar() = supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment

    private fun PrireRoActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun aTabScreensSnackbarShowsOverTheBar() {
        // Jackson turns the JSON into nested maps, the same shape the other tests build by hand.
        // The cast is needed because readValue with Map::class.java returns a raw Map.
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "title": "Tabs", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "welcome"}}]},
                {"_id": "t2", "title": "People", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "people"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "title": "Welcome", "headers": [], "elements": []},
            "people": {"_id": "people", "navtype": "list_nav", "title": "People", "render": {"navtype": "txtrow_nav"},
                "ds": {"type": "enum", "source": [{"name": "Ada"}]}}}""", Map::class.java) as Map<String, *>)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            scenario.onActivity {
                // Popping up to nav_graph inclusive clears the start screen, so home is the only
                // entry.
                it.navController.navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            }
            // The bar's menu is filled from the two source items of the tabs doc, and the wait
            // ends once both are there.
            waitFor(scenario) { (it.bar()?.bottomNavigationView?.menu?.size() ?: 0) == 2 }
            // The test expects this item to open the "people" list screen, as the next wait shows.
            scenario.onActivity { it.findViewById<View>(R.id.fragment_bottom_1).performClick() }
            // Waits for the view as well as the fragment, because the next step uses the screen's
            // navView.
            waitFor(scenario) { it.screen() is ListNavFragment && it.screen()!!.view != null }
            scenario.onActivity { (it.screen() as ListNavFragment).navView.showMessage("Applying filters", Snackbar.LENGTH_LONG) }
            waitFor(scenario) { it.bar()!!.requireView().showsText("Applying filters") }
            // The message is not found anywhere in the screen's own views.
            scenario.onActivity { assertFalse(it.screen()!!.requireView().showsText("Applying filters")) }
        }
    }
}
