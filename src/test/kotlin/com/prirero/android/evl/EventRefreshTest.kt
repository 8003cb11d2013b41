package com.prirero.android.evl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.Translator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** The event refresh: the active event is fetched anew from its node when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class EventRefreshTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install() // the legal-requirements store is encrypted (Android keystore)
        server = StubServer.start()
        // the process lifecycle and the nav docs are the process's: each test starts in the background, with none
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
        NavDocStore.instance.setAllNavs(null)
    }

    @After
    fun stopServer() {
        // and each test leaves it in the background, as the test classes after this one (same JVM) start from it
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
        server.close()
    }

    private fun foreground(event: Lifecycle.Event = Lifecycle.Event.ON_START) =
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    /** Comes to the foreground and waits until the refresh it starts has ended; the refresh-running values seen. */
    private fun foregroundAndWait(): List<Boolean> {
        val seen = ArrayList<Boolean>()
        AppComponents.eventUpdateManager().consentLive().observeForever { seen += it }
        seen.clear()
        foreground()
        val deadline = System.currentTimeMillis() + 10_000
        while (!(seen.contains(true) && seen.last() == false) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return seen
    }

    /** The node has let the attendee's session ("old-key") lapse: each request with its key is refused (401) until it is renewed. */
    private fun lapse() = server.data.put("sessions", """{"expo-2026":{"authKey":"old-key","renewals":0,"lapsed":true}}""")

    private fun activations(): Int = ObjectMapper().readTree(server.data.get("activations") ?: "{}").path("expo-2026").size()

    @Test
    fun activeEventIsRefreshedFromItsNodeWhenTheAppComesToTheForeground() {
        // joined earlier: the event as stored, without its navigation yet
        val joined = PrireRoEvent(eid = "expo-2026", pid = "p1", appEIDPID = "expo-2026-p1", actCode = "EXPO2026",
            authKey = "old-key", nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(joined) }
        lapse()

        foreground() // the app comes to the foreground (as lifecycle-process reports it on a device)
        val deadline = System.currentTimeMillis() + 10_000
        while (NavDocStore.instance.navDoc("home") == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(1, activations())
        assertEquals("blocks_nav", NavDocStore.instance.navDoc("home")?.get("navtype"))
        assertEquals("Welcome to Expo 2026", Translator.instance.translate("home.title"))
        val stored = runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }
        assertNotNull(stored)
        assertEquals("EXPO2026", stored!!.actCode)
        assertEquals("Expo 2026", stored.eventDescription["title"])
    }

    @Test
    fun noRefreshAgainWithinTheRefreshInterval() {
        val joined = PrireRoEvent(eid = "expo-2026", pid = "p1", appEIDPID = "expo-2026-p1", actCode = "EXPO2026",
            authKey = "old-key", nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(joined) }
        assertEquals(listOf(true, false), foregroundAndWait())

        foreground(Lifecycle.Event.ON_STOP)
        val seen = ArrayList<Boolean>()
        AppComponents.eventUpdateManager().consentLive().observeForever { seen += it }
        foreground() // back within the event's refresh interval (10 s by default)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false), seen)
        assertEquals(1, activations())
    }

    @Test
    fun refusedRefreshKeepsTheStoredEvent() {
        val joined = PrireRoEvent(eid = "expo-2026", pid = "p1", appEIDPID = "expo-2026-p1", actCode = "RETIRED",
            authKey = "old-key", nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(joined) }
        lapse()

        assertEquals(false, foregroundAndWait().last()) // the refresh ended: the node refused the code (404)
        // the refused POST renewed the session once and was sent again; the code it then refused neither renews nor tears down
        assertEquals(1, ObjectMapper().readTree(server.data.get("sessions")).path("expo-2026").path("renewals").asInt())

        val stored = runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }
        assertEquals("RETIRED", stored!!.actCode)
        assertEquals("old-key", stored.authKey)
        assertEquals(null, NavDocStore.instance.navDoc("home"))
    }
}
