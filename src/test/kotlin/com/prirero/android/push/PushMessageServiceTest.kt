package com.prirero.android.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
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

/** Jobs 48–50 and 54: an FCM push reaches PushMessageService (the manifest's messaging service) and its handler runs; the started event registers the device's token. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository get() = AppComponents.eventRepository()

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun event(eid: String, pid: String) = PrireRoEvent(
        eid = eid, pid = pid, appEIDPID = "$eid-$pid", actCode = eid, authKey = "key-$eid", nodeUrl = server.baseUrl(),
    )

    private fun push(json: String) {
        val service = Robolectric.buildService(PushMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to json)).build())
    }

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

    private fun tree(name: String) = ObjectMapper().readTree(server.data.get(name) ?: "null")

    @Test
    fun eventRemovalPushRemovesTheEventOnItsNodeAndHereAndTellsTheAttendee() {
        val kept = event("kept-event", "p1")
        val removed = event("removed-event", "p2")
        runBlocking(Dispatchers.IO) {
            repository.saveEvent(kept)
            repository.saveEventRecord(removed)
        }
        push("""{"notification_type":"event_removal","event_id":"removed-event","person_id":"p2",
            "data":{"post_removal_message":{"title":"Event closed","body":"Removed by the organiser"}}}""")

        waitFor("the removal notice") { notifications().isNotEmpty() }
        assertEquals("key-removed-event", tree("event_removals")[0].path("key").asText())
        assertEquals(listOf("kept-event-p1"), runBlocking(Dispatchers.IO) { repository.loadEvents() }.map { it.appEIDPID })
        assertEquals("Event closed", notifications().last().extras.getString("android.title"))
    }

    @Test
    fun liveAppScriptPushWaitsForItsEventAndItsNoticeGoesWhenTheEventOpens() {
        val waiting = event("later-event", "p3")
        runBlocking(Dispatchers.IO) { repository.saveEventRecord(waiting) }
        push("""{"notification_type":"live_app_script","event_id":"later-event","person_id":"p3",
            "data":{"app_script":{"path":"polls/open","params":{"id":1}},
            "non_active_event_message":{"title":"Live poll","body":"Open the event to vote"}}}""")

        val prefs = ServiceLocator.securePreferences("legal_encrypted_shared_prefs")
        waitFor("the notice") { notifications().isNotEmpty() }
        assertEquals("Live poll", notifications().single().extras.getString("android.title"))
        assertTrue(prefs.getString("later-event-p3", null)!!.contains("polls/open"))

        // The event becoming the active one runs the stored script and withdraws the notice.
        runBlocking(Dispatchers.IO) { repository.saveEvent(waiting) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(prefs.getString("later-event-p3", null))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun newTokenIsRegisteredOnTheEventsNodeAndARemovedEventsTokenIsUnregistered() {
        val current = event("token-event", "p4")
        runBlocking(Dispatchers.IO) { repository.saveEventRecord(current.apply { isActiveEvent = true }) }
        val store = PushTokenManager.store
        // The app's start opens the installed event: the device registers its token (the push service's stand-in's) there.
        val token = MessagingClient.getInstance().blockingGetToken()
        launchApp().close()
        waitFor("the registration") { store.tokenIdPreferences.contains("token-event-p4") }
        val id = store.tokenIdPreferences.getString("token-event-p4", null)!!
        val registered = tree("push_tokens").path(id)
        assertEquals("token-event", registered.path("eid").asText())
        assertEquals("android", registered.path("platform").asText())
        assertEquals(token, registered.path("token").asText())
        assertEquals(1, tree("push_tokens").size())
        assertTrue(!store.pendingRegistrationPreferences.contains("token-event-p4"))

        // The token the node holds goes with the event.
        runBlocking(Dispatchers.IO) { repository.deleteEvent(current) }
        waitFor("the unregistration") { !tree("push_tokens").has(id) }
        waitFor("the token id dropped") { !store.tokenIdPreferences.contains("token-event-p4") }

        // An unregistration that failed is retried at the next start.
        server.data.put("push_tokens", """{"8":{"eid":"gone-event"}}""")
        store.addPendingUnregistration("gone-event-p5", server.baseUrl() + "/api/v1/eid/gone-event/push/8")
        PushTokenManager.syncOnStart()
        waitFor("the retried unregistration") { !tree("push_tokens").has("8") }
        waitFor("the retry cleared") { store.getPendingUnregistrations().isNullOrEmpty() }
    }
}
