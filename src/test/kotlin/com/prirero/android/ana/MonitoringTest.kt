/*
 * Checks under Robolectric that the app's start steps turn Datadog on with a "branding" RUM
 * attribute, and that opening a screen records a RUM view named after its nav doc's script path.
 * Before each test a StubServer starts, Datadog's static credentials are cleared by reflection so
 * the SDK can start again, and then o.StartupHooks runs. After each test the shared NavDocStore is
 * emptied and the server closed. The test stores two docs, launches the app, goes home, waits for
 * the bottom bar, then broadcasts an opennav and reads the views added since launch.
 */
package com.prirero.android.ana

import com.prirero.android.idleUntil
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRum
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.BottomNavigationNavFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** The app's start turns monitoring on, and each screen shown is a RUM view named by o.FragmentViewNameTracker. */
@RunWith(RobolectricTestRunner::class)
class MonitoringTest {

    /**
     * A new server is started in start() for each test and closed in stop().
     */
    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        server = StubServer.start()
        // The monitoring SDK is one per process, where Robolectric makes an Application per test: it is started
        // afresh for this test's Application with the app's start steps.
        Datadog::class.java.getDeclaredField("credentials").apply { isAccessible = true }.set(null, null)
        o.StartupHooks.run()
    }

    @After
    fun stop() {
        // NavDocStore is reached through a shared instance, so docs stored here would otherwise
        // still be there for the next test.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    @Test
    fun startTurnsMonitoringOnAndAScreenIsAViewUnderItsSourcesName() {
        assertTrue(Datadog.isInitialized)
        assertEquals("examplebrand", GlobalRum.attributes["branding"])
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": []}]}},
            "menu": {"_id": "menu", "navtype": "enum_nav", "title": "Menu", "headers": [], "elements": [],
                     "ds": {"type": "js", "js_path": "menus/main"}}}""", Map::class.java) as Map<String, *>)
        // The view count before launch, so that later checks look only at views added by this
        // launch.
        val seen = GlobalRum.get().views.size
        // The app's launcher intent; the !! fails the test at once if the package declares none.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // Going home attaches the bottom bar fragment, which the last assertion needs.
            scenario.onActivity { it.navController.navigate(R.id.to_fragment_home) }
            var bar: BottomNavigationNavFragment? = null
            // Polls until the fragment tagged "bottom_navigation" is resumed, and keeps it in bar
            // for the final check.
            idleUntil(50) {
                scenario.onActivity { bar = it.supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment }
                bar?.isResumed == true
            }
            // The "menu" doc's data source is of type js with js_path "menus/main", which is the
            // view name expected below.
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"menu"}""")
            )
            idleUntil(50) { GlobalRum.get().views.drop(seen).contains("menus/main") }
            val views = GlobalRum.get().views.drop(seen)
            // The menu must be the last view added, so nothing recorded after it replaced it.
            assertEquals("menus/main", views.last())
            // the bar below the screens is no view of its own
            assertFalse(views.contains(bar!!.viewName))
        }
    }
}
