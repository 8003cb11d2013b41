package com.prirero.android.bar

import android.content.Intent
import android.view.View
import androidx.navigation.NavOptions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.EnumNavFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** Job 16: the event's bottom bar (its navigation_bar_nav doc) shows its tabs with their titles and badges below the home; a tab opens its screen. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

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

    private fun waitFor(scenario: ActivityScenario<PrireRoActivity>, condition: (PrireRoActivity) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var met = false
        while (!met && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            scenario.onActivity { met = condition(it) }
            if (!met) Thread.sleep(20)
        }
        assertTrue("condition not met in time", met)
    }

    private fun PrireRoActivity.bar() = supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment

    @Test
    fun homeShowsTheEventsTabsWithTheirBadgeAndATabOpensItsScreen() {
        // The badge's data source sits under the protector's hidden key, which decodes to nothing ("") in this tree.
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "title": "Tabs", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "welcome"}}]},
                {"_id": "t2", "title": "Agenda", "img": "", "badge": {"": {"type": "enum", "source": {"title": "Agenda", "icon": "", "badge": 3}}},
                 "actions": [{"method": "presentnav", "params": {"nav_id": "agenda"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "title": "Welcome", "headers": [], "elements": []},
            "agenda": {"_id": "agenda", "navtype": "enum_nav", "title": "Agenda", "headers": [], "elements": []}}""",
            Map::class.java) as Map<String, *>)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // as an event's start does (SyncActivationUseCase): its home
            scenario.onActivity {
                it.navController.navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            }
            waitFor(scenario) { (it.bar()?.bottomNavigationView?.menu?.size() ?: 0) == 2 &&
                    it.bar()!!.bottomNavigationView.getBadge(R.id.fragment_bottom_1)?.number == 3 }
            scenario.onActivity {
                val menu = it.bar()!!.bottomNavigationView.menu
                assertEquals(listOf("Home", "Agenda"), (0 until menu.size()).map { i -> menu.getItem(i).title.toString() })
                assertEquals(null, it.bar()!!.bottomNavigationView.getBadge(R.id.fragment_home))
                it.findViewById<View>(R.id.fragment_bottom_1).performClick()
            }
            waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_bottom_1 }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val screen = host.childFragmentManager.primaryNavigationFragment as EnumNavFragment
                assertEquals("agenda", screen.navDoc.id)
                assertEquals(R.id.fragment_bottom_1, it.bar()!!.bottomNavigationView.selectedItemId)
            }
        }
    }
}
