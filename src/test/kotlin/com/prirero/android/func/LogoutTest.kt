package com.prirero.android.func

import com.prirero.android.launchApp
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

/** `prirero://logout` revokes the invitation tokens of the event's accounts, removes the event and leaves its screens. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        com.prirero.android.act.FakeAndroidKeyStore.install() // a join reads the accepted legal ids (encrypted preferences)
        server = StubServer.start()
        // The account JSON is keyed by identifier; its token matches the saved DBAccount, so the
        // revocation shows up as an empty token.
        server.data.put("accounts", """{"ada@example.com": {"password": "pw", "token": "ada-token"}}""")
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun logoutRevokesTheTokenRemovesTheEventAndLeavesItsScreens() {
        // The repository writes go to the database, so they run on the IO dispatcher and finish
        // before launch; the app then starts with the event stored.
        runBlocking(Dispatchers.IO) {
            val repository = AppComponents.eventRepository()
            repository.saveEvent(PrireRoEvent(
                eid = "summit-2026", pid = "ada", appEIDPID = "summit-2026-ada", actCode = "SUMMIT26", authKey = "demo-auth-key",
                nodeUrl = server.baseUrl(),
            ))
            repository.saveAccount(DBAccount(id = "ada@example.com", identifier = "ada@example.com", token = "ada-token"))
        }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        launchApp().use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://logout"),
            )
            var destination: Int? = null
            val deadline = System.currentTimeMillis() + 10_000
            // Each round advances the main looper by 50 ms, reads the destination on the main
            // thread and sleeps 20 ms so background work can progress. It ends at the event list
            // or at the deadline.
            while (destination != R.id.fragment_event_list && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                scenario.onActivity { destination = it.navController.currentDestination?.id }
                Thread.sleep(20)
            }
            assertEquals(R.id.fragment_event_list, destination)
            // Apart from the graph's own entry, only the event list is left on the back stack, so
            // the event's screens were left and not just covered.
            scenario.onActivity { assertEquals(1, it.navController.currentBackStack.value.count { e -> e.destination.id != R.id.nav_graph }) }
            val events = runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents() }
            assertTrue(events.isEmpty())
            // Reads the token StubServer now holds for the account; logout must have blanked it.
            assertEquals("", ObjectMapper().readTree(server.data.get("accounts")).path("ada@example.com").path("token").asText())
            // the app back in the foreground: the event left is not joined again
            val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
            // Brings the app back to the foreground by driving the ProcessLifecycleOwner's
            // registry directly.
            process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
            try {
                // Gives about 3.6 s (30 rounds of 100 ms looper time plus a 20 ms sleep) for any
                // rejoin on start to run before the database is checked.
                repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
                assertTrue(runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents() }.isEmpty())
            } finally {
                // This sits in finally so the process returns to stopped even if the assertion
                // fails, and later tests in the same JVM don't start in the foreground.
                process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
            }
        }
    }
}
