package com.prirero.android.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.launchApp
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.PushMessageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * At the activity: the intents a push has the system start (a removed current event's dialog and
 * the screen after it, a tapped notification) reach PrireRoActivity as Android hands them to its running instance, or
 * to a new one when the activity was finished.
 */
@RunWith(RobolectricTestRunner::class)
class PushIntentsTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository get() = AppComponents.eventRepository()

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
    }

    private val launched = ArrayList<ActivityController<PrireRoActivity>>()

    @After
    fun stop() {
        // The activity's receivers (LocalBroadcastManager is one per JVM) go with it, as ActivityScenario's close does.
        launched.forEach { it.pause().stop().destroy() }
        server.close()
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    private fun event(eid: String, pid: String) = PrireRoEvent(
        eid = eid, pid = pid, appEIDPID = "$eid-$pid", actCode = eid, authKey = "key-$eid", nodeUrl = server.baseUrl(),
    )

    /** The app from its launcher, in the foreground. */
    private fun launch(intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!): ActivityController<PrireRoActivity> {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().also { launched += it }
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
        return controller
    }

    private fun <T : Any> waitFor(what: String, value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun removingTheCurrentEventInTheForegroundShowsItsDialogAndLeavesForTheLandingPage() {
        runBlocking(Dispatchers.IO) { repository.saveEvent(event("gone-event", "p1")) }
        val controller = launch()
        Robolectric.buildService(PushMessageService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to """{"notification_type":"event_removal",
                "event_id":"gone-event","person_id":"p1","data":{"post_removal_message":{"title":"Event closed","body":"Thanks"}}}""")).build()
        )
        // The system hands each started intent to the running activity (singleTop).
        repeat(2) { controller.newIntent(waitFor("the started intent") { shadowOf(context).nextStartedActivity }) }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Event closed", shadowOf(dialog).title)
        assertEquals(R.id.fragment_landing, controller.get().navigator.currentDestination?.id)
    }

    /** The intent of a notification NotificationHelper built for attendee [pid] in event [eid]: a chat message's, or a scheduled one's with its [url]. */
    private fun tap(eid: String, pid: String, chat: String? = null, url: String? = null): Intent =
        shadowOf(NotificationHelper.createBuilder(NotificationHelper.Priority.HIGH, "Ana", "Hello", android.os.Bundle().apply {
            putString("event_id", eid)
            putString("person_id", pid)
            chat?.let { putSerializable("app_script", AppScriptInfo("chats/open", mapOf("chat" to it))) }
            url?.let { putStringArrayList("notification_urls", arrayListOf(it)) }
        }).build().contentIntent).savedIntent

    private fun PrireRoActivity.barItems() = (supportFragmentManager.findFragmentByTag(PrireRoActivity.BOTTOM_NAVIGATION_TAG) as? BottomNavigationNavFragment)
        ?.bottomNavigationView?.menu?.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    private fun scriptCalls() = server.data.get("app_script_calls")?.let { ObjectMapper().readTree(it) }
        ?.filter { it.path("path").asText() == "chats/open" }.orEmpty()

    @Test
    fun tappedNotificationRunsItsScriptAtLaunchAndSwitchesToAnotherEventToRunItsScriptAndTargetThere() {
        // SUMMIT26 joins summit-2026 (data/events.json), where the node knows this device as its second attendee (p2).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        server.data.put("activations", """{"summit-2026": [{}, {"app_manifest": {"device_id": "device-1"}}]}""")
        val tapped = PrireRoEvent(eid = "summit-2026", pid = "p2", appEIDPID = "summit-2026-p2", actCode = "SUMMIT26",
            authKey = "k", nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) {
            repository.saveEventRecord(tapped)
            // The current event has a bar of its own ("Lobby"), whose first tab opens at its home.
            repository.saveEvent(event("current-event", "p1").apply { allNavs = ObjectMapper().readValue("""{"a-tabs": {"_id": "a-tabs",
                "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [{"_id": "a1", "title": "Lobby", "img": "",
                "actions": [{"method": "presentnav", "params": {"nav_id": "lobby"}}]}]}},
                "lobby": {"_id": "lobby", "navtype": "enum_nav", "title": "Lobby", "headers": [], "elements": []}}""", Map::class.java) as Map<String, Any> })
        }
        server.data.put("app_scripts", """{"current-event":{"chats/open":{"response":{}}},"summit-2026":{"chats/open":{"response":{}}}}""")
        server.data.put("sessions", """{"current-event":{"authKey":"key-current-event","renewals":0}}""") // the current event's key, as its node keeps it

        val controller = launch(tap("current-event", "p1", "c1"))
        val first = waitFor("the script at launch") { scriptCalls().firstOrNull() }
        assertEquals("current-event", first.path("eid").asText())
        assertEquals("c1", first.path("body").path("chat").asText())
        assertEquals(listOf("Lobby"), controller.get().barItems())

        controller.newIntent(tap("summit-2026", "p2", "c2", """prirero://opennav?{"nav_id":"speakers"}"""))
        // The tapped event's sync makes its one record the active event; its script then runs on its node, its target over its home.
        val second = waitFor("the script after the switch") { scriptCalls().getOrNull(1) }
        assertEquals("summit-2026", second.path("eid").asText())
        assertEquals("c2", second.path("body").path("chat").asText())
        val navigator = controller.get().navigator
        waitFor("the target over the home") { navigator.currentBackStackEntry?.takeIf { (it.arguments?.getSerializable("nav_doc") as? NavDoc)?.id == "speakers" } }
        assertEquals(R.id.fragment_home, navigator.previousBackStackEntry?.destination?.id)
        assertEquals("welcome", (navigator.previousBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id) // the bar's first tab
        assertEquals(listOf("Home", "Speakers"), controller.get().barItems()) // the tapped event's bar, not the one before
        assertEquals("summit-2026-p2", repository.event.appEIDPID)
        assertEquals(listOf("current-event-p1", "summit-2026-p2"),
            runBlocking(Dispatchers.IO) { repository.loadEvents() }.map { it.appEIDPID }.sorted())
    }

    @Test
    fun tappedNotificationOfAClosedAppShowsItsTargetOverTheEventsHome() {
        // summit-2026 as its node gave it (data/events.json): a bar ("tabs") whose first tab shows "welcome".
        val navs = ObjectMapper().convertValue(ObjectMapper().readTree(server.data.get("events")).path("SUMMIT26").path("event").path("allNavs"), Map::class.java)
        runBlocking(Dispatchers.IO) { repository.saveEvent(event("summit-2026", "p1").apply { allNavs = navs as Map<String, Any> }) }
        // The app started, and its activity finished; the process lives on, the event in memory.
        launchApp().close()

        // Its scheduled notification is tapped: the event opens, its bar's first tab at its home, and the target over it.
        val notice = tap("summit-2026", "p1", url = """prirero://opennav?{"nav_id":"speakers"}""").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(notice).use { scenario ->
            fun NavBackStackEntry?.doc() = (this?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id
            waitFor(scenario, { it.navController.currentBackStack.value.joinToString { e -> "${it.resources.getResourceEntryName(e.destination.id)}(${e.doc()})" } }) {
                it.navController.currentBackStackEntry.doc() == "speakers" && it.navController.previousBackStackEntry?.destination?.id == R.id.fragment_home
                    && it.navController.previousBackStackEntry.doc() == "welcome"
            }
        }
    }
}
