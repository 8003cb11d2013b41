package com.prirero.android.evl

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.shownBars
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.PushMessageService
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shared.NavDocStore
import stubs.server.StubServer

/**
 * From the app's start: the event joined on the event-login page opens its home, its bar's first tab;
 * an installed event chosen again from the event list keeps its one record and runs the live script a push kept for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EventHomeTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        app.ActivationPagePresenter.requirements = ArrayList()
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        info.set<ObjectNode>("pages", ObjectMapper().readTree("""[{"type": "standard_plus", "title": "Event login", "pax_field": "email"}]"""))
        server.data.put("activation_info", info.toString())
        server.data.put("legal_requirements_demobrand", """{"legal_requirements": []}""")
        for (code in listOf("EXPO2026", "SUMMIT26", "NOPE")) server.data.put("legal_requirements_demobrand_$code", """{"legal_requirements": []}""")
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(null)
        server.close()
    }

    private fun waitFor(scenario: ActivityScenario<PrireRoActivity>, condition: (PrireRoActivity) -> Boolean) =
        com.prirero.android.waitFor(scenario, { "${it.destination()?.let { d -> it.resources.getResourceEntryName(d) }} ${it.screen()} ${it.bar()?.bottomNavigationView?.selectedItemId} ${it.bar()?.bottomNavigationView?.menu?.size()}" }, condition)

    private fun PrireRoActivity.destination() = navController.currentDestination?.id

    /** The screen the nav host shows. */
    private fun PrireRoActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun PrireRoActivity.bar() = supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment

    /** Starts the app and joins the event of [code] on the event-login page, as a user types it. */
    private fun launchAndLogIn(code: String): ActivityScenario<PrireRoActivity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<PrireRoActivity>(launch)
        waitFor(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
        scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
        waitFor(scenario) { it.destination() == R.id.fragment_event_login }
        scenario.onActivity {
            it.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
            it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText(code)
            it.findViewById<Button>(R.id.button).performClick()
        }
        return scenario
    }

    private fun homeShows(activity: PrireRoActivity, docId: String) = activity.destination() == R.id.fragment_home &&
        (activity.screen() as? NavFrg<*>)?.navDoc?.id == docId &&
        activity.bar()?.bottomNavigationView?.selectedItemId == R.id.fragment_home

    @Test
    fun joinedEventsHomeShowsItsFirstTabAndASecondEventFromTheListItsOwn() {
        // the second event, installed earlier, has a bar of its own
        val events = ObjectMapper().readTree(server.data.get("events")) as ObjectNode
        (events.path("EXPO2026").path("event").path("allNavs") as ObjectNode).setAll<ObjectNode>(ObjectMapper().readTree("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [
                {"_id": "e1", "title": "Expo", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "expo_home"}}]}]}},
            "expo_home": {"_id": "expo_home", "navtype": "enum_nav", "title": "Expo", "headers": [], "elements": []}}""") as ObjectNode)
        server.data.put("events", events.toString())
        // this device joined Expo before, as the node's first attendee (p1)
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        server.data.put("activations", """{"expo-2026": [{"app_manifest": {"device_id": "device-1"}}]}""")
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEventRecord(PrireRoEvent(eid = "expo-2026", pid = "p1", actCode = "EXPO2026",
                nodeUrl = server.baseUrl(), eventDescription = mapOf("title" to "Expo 2026")))
        }

        launchAndLogIn("summit26").use { scenario ->
            waitFor(scenario) { homeShows(it, "welcome") }
            scenario.onActivity { assertEquals(listOf("Welcome"), shownBars(it)) } // the home's own bar alone
            // A live-script push for Expo, not the active event, is kept until Expo opens
            Robolectric.buildService(PushMessageService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to
                """{"notification_type":"live_app_script","event_id":"expo-2026","person_id":"p1","data":{"app_script":{"path":"polls/open"},
                "non_active_event_message":{"title":"Live poll","body":"Open Expo to vote"}}}""")).build())
            waitFor(scenario) { ServiceLocator.securePreferences("legal_encrypted_shared_prefs").contains("expo-2026-p1") }
            // The event list (prirero://openeventslist) selects the other installed event again
            run("prirero://openeventslist")
            waitFor(scenario) { it.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0)
                ?.findViewById<TextView>(R.id.title)?.text?.toString() == "Expo 2026" }
            scenario.onActivity { assertEquals(listOf("My events"), shownBars(it)) } // the joined event's texts, on the list's own bar alone
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick() }
            waitFor(scenario) { homeShows(it, "expo_home") }
            // the node knows this device: Expo keeps its one record, whose kept script runs on Expo's node
            waitFor(scenario) { ObjectMapper().readTree(server.data.get("app_script_calls") ?: "[]")
                .any { it.path("eid").asText() == "expo-2026" && it.path("path").asText() == "polls/open" } }
            assertEquals(listOf("expo-2026-p1", "summit-2026-p1"),
                runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents().map { it.appEIDPID }.sorted() })
        }
    }

    private fun run(target: String) {
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext())
            .sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target))
    }

    /** An event without a bar: its home shows its nav doc; a doc opened over it, `shownav` returns to that home. */
    @Test
    fun eventWithoutABarOpensItsDocAsHomeAndShownavReturnsToIt() {
        launchAndLogIn("expo2026").use { scenario ->
            waitFor(scenario) { it.destination() == R.id.fragment_home && (it.screen() as? NavFrg<*>)?.navDoc?.id == "home" }
            // The home's blocks come from its script on the node
            waitFor(scenario) { it.screen()!!.requireView().allViews.any { v -> v is TextView && v.text.toString() == "Welcome to Expo 2026" } }
            run("""prirero://opennav?{"nav_id":"other","navtype":"enum_nav","_id":"other","headers":[],"elements":[]}""")
            waitFor(scenario) { it.destination() == R.id.fragment_enum }
            run("""prirero://shownav?{"nav_id":"home"}""")
            waitFor(scenario) { it.destination() == R.id.fragment_home && (it.screen() as? NavFrg<*>)?.navDoc?.id == "home" }
        }
    }

    /** With a bar: a doc opened over the first tab, `shownav` returns to the home with that tab's doc. */
    @Test
    fun shownavReturnsToTheBarsHomeWithItsDoc() {
        launchAndLogIn("summit26").use { scenario ->
            waitFor(scenario) { homeShows(it, "welcome") }
            run("""prirero://opennav?{"nav_id":"speakers"}""")
            waitFor(scenario) { it.destination() == R.id.fragment_enum && (it.screen() as? NavFrg<*>)?.navDoc?.id == "speakers" }
            run("""prirero://shownav?{"nav_id":"welcome"}""")
            waitFor(scenario) { homeShows(it, "welcome") }
        }
    }

    @Test
    fun wrongEventCodeReturnsToTheLandingPage() {
        launchAndLogIn("nope").use { scenario ->
            waitFor(scenario) { ShadowToast.getTextOfLatestToast() == "The event could not be activated. Please check the code." } // the activation pages' text
            waitFor(scenario) { it.destination() == R.id.fragment_landing && it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
        }
    }

    /** The installed event as an earlier run left it (the active record, with the nav docs its node gave). */
    private fun installSummit(pid: String) = runBlocking(Dispatchers.IO) {
        val joined = ObjectMapper().readTree(server.data.get("events")).path("SUMMIT26").path("event")
        AppComponents.eventRepository().saveEventRecord(PrireRoEvent(eid = "summit-2026", pid = pid, actCode = "SUMMIT26",
            authKey = "key-$pid", nodeUrl = server.baseUrl(), isActiveEvent = true,
            allNavs = ObjectMapper().convertValue(joined.path("allNavs"), Map::class.java) as Map<String, Any>))
    }

    private fun launch(): ActivityScenario<PrireRoActivity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A start with an installed event opens its home; so does a second launch while the process lives (the first activity finished). */
    @Test
    fun restartWithAnInstalledEventOpensItsHome() {
        installSummit("p1")
        launch().use { scenario -> waitFor(scenario) { homeShows(it, "welcome") } }
        launch().use { scenario -> waitFor(scenario) { homeShows(it, "welcome") } }
    }

    /**
     * The refresh answers another person id and a bar doc that renames a tab: the event keeps one record, the bar shows
     * the new title at once, and its teardown leaves for the landing page.
     */
    @Test
    fun refreshedEventReplacesItsRecordAndItsTeardownLeavesItsHome() {
        installSummit("p1")
        server.data.put("activations", """{"summit-2026": [{}]}""") // the node has seen this attendee once: it answers p2
        val events = ObjectMapper().readTree(server.data.get("events")) as ObjectNode
        (events.path("SUMMIT26").path("event").path("allNavs").path("tabs").path("ds").path("source").path(1) as ObjectNode).put("title", "Talks")
        server.data.put("events", events.toString())
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        launch().use { scenario ->
            waitFor(scenario) { homeShows(it, "welcome") }
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            try {
                fun records() = runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents().map { it.appEIDPID } }
                waitFor(scenario) { records() == listOf("summit-2026-p2") }
                waitFor(scenario) { it.bar()?.bottomNavigationView?.allViews?.filter { v -> v is TextView && v.isShown }
                    ?.map { v -> (v as TextView).text.toString() }?.toList() == listOf("Home", "Talks") }
                // the node no longer knows the attendee's key: three refused renewals tear the event down
                server.data.put("sessions", """{"summit-2026": {"authKey": "revoked", "renewals": 0}}""")
                runBlocking(Dispatchers.IO) { AppComponents.sessionRenewer().renewIfNeeded() }
                waitFor(scenario) { it.destination() == R.id.fragment_landing }
                assertEquals(emptyList<String>(), records())
            } finally {
                process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }
}
