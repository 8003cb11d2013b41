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

/** Job 15's event refresh: the active event is fetched anew from its node when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class EventRefreshTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install() // the legal-requirements store is encrypted (Android keystore)
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun activations(): Int = ObjectMapper().readTree(server.data.get("activations") ?: "{}").path("expo-2026").size()

    @Test
    fun activeEventIsRefreshedFromItsNodeWhenTheAppComesToTheForeground() {
        // joined earlier: the event as stored, without its navigation yet
        val joined = PrireRoEvent(eid = "expo-2026", pid = "p1", appEIDPID = "expo-2026-p1", actCode = "EXPO2026",
            authKey = "old-key", nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(joined) }

        // the app comes to the foreground (as lifecycle-process reports it on a device)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        val deadline = System.currentTimeMillis() + 10_000
        while (NavDocStore.instance.navDoc("home") == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(1, activations())
        assertEquals("blocks_nav", NavDocStore.instance.navDoc("home")?.get("type"))
        assertEquals("Welcome to Expo 2026", Translator.instance.translate("home.title"))
        val stored = runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }
        assertNotNull(stored)
        assertEquals("EXPO2026", stored!!.actCode)
        assertEquals("Expo 2026", stored.eventDescription["title"])
    }
}
