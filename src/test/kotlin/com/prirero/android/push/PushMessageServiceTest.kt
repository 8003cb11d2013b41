/*
 * Sends each kind of push through PushMessageService as a RemoteMessage whose json_content holds
 * the push. It then checks the effects on the StubServer node (read back as Jackson trees), the
 * local event repository, the posted notifications and the secure preferences. It also checks that
 * PushTokenManager registers an event's token once, unregisters it when the event is deleted, and
 * retries a failed unregistration at the next start. ProcessLifecycleOwner is shared by the whole
 * JVM, so each test starts and ends in the background. The push work is asynchronous, so results
 * are polled with waitFor.
 */
package com.prirero.android.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.launchApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.MessagingClient
import o.PushMessageService
import o.PushTokenManager
import o.PushTokenSharedPreferences
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.concurrent.CountDownLatch

/** An FCM push reaches PushMessageService (the manifest's messaging service) and its handler runs; the opened event registers the device's token once. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {

    /**
     * A fresh server is started before each test and closed after it, so data put in one test does
     * not leak into the next.
     */
    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is a getter, so each use asks AppComponents for the repository again instead of caching
     * one instance.
     */
    private val repository get() = AppComponents.eventRepository()

    /** Holds the push service's token fetch (one a JVM) while a test keeps it waiting. */
    private val tokenHeld = CountDownLatch(1)

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // the process lifecycle is the JVM's: each test starts in the background
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
    }

    @After
    fun stopServer() {
        // This releases a token fetch that a failed test left blocked on the latch. A countDown on
        // a latch already at zero does nothing.
        tokenHeld.countDown()
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
        server.close()
    }

    /**
     * The process lifecycle is cast to LifecycleRegistry so the tests can move the app between
     * foreground and background by hand.
     */
    private fun foreground(event: Lifecycle.Event) = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    private fun event(eid: String, pid: String) = PrireRoEvent(
        eid = eid, pid = pid, appEIDPID = "$eid-$pid", actCode = eid, authKey = "key-$eid", nodeUrl = server.baseUrl(),
    )

    private fun push(json: String) {
        // A new service is built for each push, and Robolectric's create() runs onCreate before
        // onMessageReceived is called.
        val service = Robolectric.buildService(PushMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to json)).build())
    }

    /**
     * Polls up to 300 times with a 20 ms sleep, so at least about 6 seconds, and idles the main
     * looper on each try so posted work can run. It throws an AssertionError naming what it waited
     * for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun notifications() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * A key the server never stored reads as the JSON text "null", which gives a NullNode whose
     * path() calls return missing nodes instead of throwing.
     */
    private fun tree(name: String) = ObjectMapper().readTree(server.data.get(name) ?: "null")

    @Test
    fun eventRemovalPushRemovesTheEventOnItsNodeAndHereAndTellsTheAttendee() {
        val kept = event("kept-event", "p1")
        val removed = event("removed-event", "p2")
        runBlocking(Dispatchers.IO) {
            repository.saveEvent(kept)
            // The event that gets removed is stored only as a record through saveEventRecord. The
            // kept event goes through saveEvent.
            repository.saveEventRecord(removed)
        }
        push("""{"notification_type":"event_removal","event_id":"removed-event","person_id":"p2",
            "data":{"post_removal_message":{"title":"Event closed","body":"Removed by the organiser"}}}""")

        waitFor("the removal notice") { notifications().isNotEmpty() }
        // The node's removal request carries the removed event's own auth key, which event()
        // builds as "key-" plus the eid.
        assertEquals("key-removed-event", tree("event_removals")[0].path("key").asText())
        // Only the kept event is left in the local store.
        assertEquals(listOf("kept-event-p1"), runBlocking(Dispatchers.IO) { repository.loadEvents() }.map { it.appEIDPID })
        assertEquals("Event closed", notifications().last().extras.getString("android.title"))
    }

    @Test
    fun liveAppScriptPushWaitsForItsEventAndItsNoticeGoesWhenTheEventOpens() {
        val waiting = event("later-event", "p3")
        runBlocking(Dispatchers.IO) { repository.saveEventRecord(waiting) }
        // This push is for an event that is only stored as a record, so its script is held until
        // the event opens.
        push("""{"notification_type":"live_app_script","event_id":"later-event","person_id":"p3",
            "data":{"app_script":{"path":"polls/open","params":{"id":1}},
            "non_active_event_message":{"title":"Live poll","body":"Open the event to vote"}}}""")

        // The held script is stored under the event's appEIDPID, "later-event-p3", in the
        // encrypted preferences named legal_encrypted_shared_prefs.
        val prefs = ServiceLocator.securePreferences("legal_encrypted_shared_prefs")
        waitFor("the notice") { notifications().isNotEmpty() }
        assertEquals("Live poll", notifications().single().extras.getString("android.title"))
        assertTrue(prefs.getString("later-event-p3", null)!!.contains("polls/open"))

        // The event becoming the active one runs the stored script and withdraws the notice.
        runBlocking(Dispatchers.IO) { repository.saveEvent(waiting) }
        // The idle lets the main-looper work started by saveEvent run before the preference and
        // the notice are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(prefs.getString("later-event-p3", null))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun openedEventRegistersItsTokenOnceAndARemovedEventsTokenGoesFromTheNode() {
        // SUMMIT26 (data/events.json) was joined; its node knows this device as p1. Its token is not registered yet.
        val current = event("summit-2026", "p1").apply { actCode = "SUMMIT26"; isActiveEvent = true }
        // The event is saved already marked active, but its token has not been registered on the
        // node yet.
        runBlocking(Dispatchers.IO) { repository.saveEventRecord(current) }
        val store = PushTokenManager.store
        // The expected token is fetched before the executor is blocked by the latch.
        val token = MessagingClient.getInstance().blockingGetToken()
        // The push service is slow to give the token: the start's registration waits for it while the app, come to the
        // foreground (lifecycle-process reports it on a device), refreshes the event from its node and saves it again.
        MessagingClient.getInstance().initExecutor.execute { tokenHeld.await() }
        // The app starts while the token fetch is held, so the registration at start has to wait.
        val scenario = launchApp()
        foreground(Lifecycle.Event.ON_START)
        // The refresh from the node finishes and saves the event again while the token is still
        // held.
        waitFor("the refresh") { AppComponents.eventUpdateManager().syncSucceeded().value == true }
        // Releasing the latch lets the waiting registration go ahead.
        tokenHeld.countDown()
        // tokenIdPreferences maps an appEIDPID to the id the node gave the registered token.
        waitFor("the registration") { store.tokenIdPreferences.contains("summit-2026-p1") }
        scenario.close()
        val id = store.tokenIdPreferences.getString("summit-2026-p1", null)!!
        val registered = tree("push_tokens").path(id)
        assertEquals("summit-2026", registered.path("eid").asText())
        assertEquals("android", registered.path("platform").asText())
        assertEquals(token, registered.path("token").asText())
        // There is exactly one entry, so the registration at start and the save by the refresh did
        // not register the token twice.
        assertEquals(1, tree("push_tokens").size())
        assertTrue(!store.pendingRegistrationPreferences.contains("summit-2026-p1"))

        // The token the node holds goes with the event: none is left there.
        runBlocking(Dispatchers.IO) { repository.deleteEvent(current) }
        waitFor("the unregistration") { !tree("push_tokens").has(id) }
        // An empty object shows that no token is left on the node.
        assertEquals("{}", tree("push_tokens").toString())
        waitFor("the token id dropped") { !store.tokenIdPreferences.contains("summit-2026-p1") }

        // An unregistration that failed is retried at the next start.
        server.data.put("push_tokens", """{"8":{"eid":"gone-event"}}""")
        // The pending entry's URL ends in /push/8, which matches the key "8" put on the server
        // just before.
        store.addPendingUnregistration("gone-event-p5", server.baseUrl() + "/api/v1/eid/gone-event/push/8")
        // syncOnStart runs the pending unregistration again. The queue empties only after the node
        // has dropped the token.
        PushTokenManager.syncOnStart()
        waitFor("the retried unregistration") { !tree("push_tokens").has("8") }
        waitFor("the retry cleared") { store.getPendingUnregistrations().isNullOrEmpty() }
    }
}
