/*
 * Checks the event repository and session renewal against a StubServer that is started before each
 * test and closed after it. Each test saves a PrireRoEvent whose nodeUrl is that server, then acts
 * through AppComponents in one of four ways: a direct repository request, the app's start, a
 * script function broadcast inside a launched app, or an explicit renewIfNeeded. Results are read
 * back from the server's "sessions" JSON, the Room database or the teardown broadcasts. Only the
 * last test registers the receiver that collects teardowns, and the After step unregisters it for
 * every test.
 */
package com.prirero.android.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.alertMessage
import com.prirero.android.launchApp
import com.prirero.android.waitFor
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The event's data layer (Room's PrireRoDB, the repository) and the attendee's session renewed on the event node (at start and on a refused request). */
@RunWith(RobolectricTestRunner::class)
class EventSessionTest {

    /**
     * Created anew before each test, and event() reads its baseUrl, so event() may only be called
     * once startServer has run.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    /**
     * Fills only in sessionRefusedThreeTimesTearsTheEventDownToTheLanding, the one test that
     * registers teardownReceiver; in the other tests it stays empty.
     */
    private val teardowns = ArrayList<Intent>()
    private val teardownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { teardowns += intent }
    }

    @After
    fun stopServer() {
        // The JVM's one LocalBroadcastManager outlives the test: a receiver left in it would take later tests' broadcasts.
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).unregisterReceiver(teardownReceiver)
        // Closed after the receiver is unregistered. For the three tests that never registered it,
        // LocalBroadcastManager's unregister finds no entry and simply returns.
        server.close()
    }

    /**
     * authKey is the only field the tests vary. The teardown test passes "revoked-key" and expects
     * its renewal to be refused.
     */
    private fun event(authKey: String) = PrireRoEvent(
        eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO", authKey = authKey,
        nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
    )

    /**
     * path() and asInt() give 0 when the demo-event entry or its renewals field is absent, so a
     * session never renewed counts as 0.
     */
    private fun renewals(): Int = ObjectMapper().readTree(server.data.get("sessions")).path("demo-event").path("renewals").asInt()

    @Test
    fun repositoryRequestReachesTheServerAndIsKeptInTheDatabase() = runBlocking(Dispatchers.IO) {
        val repository = AppComponents.eventRepository()
        repository.saveEvent(event("demo-auth-key"))
        val url = server.baseUrl() + "/activation_info"

        // body!! below fails the test with a NullPointerException if no body comes back.
        val body = repository.request("GET", url, null, emptyMap(), true)

        assertTrue(body!!.contains("\"universal_app_mode\":false"))
        // Reads Room's responses table directly, so the check covers what was stored under this
        // exact URL and appEIDPID, not just what the repository returned.
        AppComponents.database().openHelper.readableDatabase
            .query("SELECT responseJson FROM responses WHERE endPoint = ? AND appEIDPID = ?", arrayOf(url, "demo-event-p1"))
            .use { c -> assertTrue(c.moveToFirst()); assertEquals(body, c.getString(0)) }
        assertEquals("demo-event", repository.getEvent()?.eid)
    }

    @Test
    fun storedSessionIsRenewedOnTheEventNodeWhenTheAppStarts() {
        // Saved and awaited before start(), so the renewal that start launches finds a stored
        // session.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event("demo-auth-key")) }

        AppComponents.getInstance().start() // as the Application does at each start

        // Renewal runs off this thread, so the server is polled every 50 ms for up to 10 s. A
        // renewal landing at 120 ms ends the loop at the check near 150 ms, the fourth one.
        val deadline = System.currentTimeMillis() + 10_000
        while (renewals() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(renewals() >= 1) // the start the Application itself made may renew it too
    }

    @Test
    fun requestOfALapsedSessionRenewsItAndIsSentAgain() {
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event("demo-auth-key")) }
        launchApp().use { scenario ->
            val sessions = ObjectMapper().readTree(server.data.get("sessions")) as ObjectNode
            (sessions.get("demo-event") as ObjectNode).put("lapsed", true) // the node lets the session lapse
            // server.data holds the sessions as a JSON string, so the tree is changed and then
            // written back whole.
            server.data.put("sessions", sessions.toString())
            // The count is taken after the lapse is set, so the strict check below needs a renewal
            // that happens after this point.
            val renewed = renewals()
            // Goes through the same local broadcast action the app runs functions from; the script
            // path and peerId travel in the target URI's JSON query.
            LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://runscript?{"path":"business-cards/send-request","params":{"peerId":"p2"}}"""))

            waitFor(scenario) { alertMessage(it) == "Request sent" } // refused, the session renewed, sent again: its answer shows
            assertTrue(renewals() > renewed)
        }
    }

    @Test
    fun sessionRefusedThreeTimesTearsTheEventDownToTheLanding() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Registered before the event is saved and renewed, so no teardown sent during this test
        // is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(teardownReceiver, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event("revoked-key")) }

        val renewed = runBlocking(Dispatchers.IO) { AppComponents.sessionRenewer().renewIfNeeded() }
        // LocalBroadcastManager delivers through the main looper, so idling it lets the teardown
        // reach teardownReceiver before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(renewed)
        // A count of 0 shows the stored event itself was deleted, not only the session refused.
        assertEquals(0, runBlocking(Dispatchers.IO) { AppComponents.eventRepository().countEvents() })
        // The renewal the Application's own start launched may have torn it down as well.
        assertTrue(teardowns.isNotEmpty())
        // Every teardown collected, including one from the Application's own renewal, must carry
        // the to-landing extra set to true.
        assertTrue(teardowns.all { it.getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false) })
    }
}
