/*
 * Checks that the connection monitor's state follows the stub node's answers. Before each test a
 * stub server starts, the shadow connectivity manager gets a Wi-Fi network, and an active event
 * pointing at the stub is saved; after each test that event is deleted and the server closed.
 * checkServer runs one probe, waits for its Finished signal, asserts the node was called exactly
 * once more, and returns the monitor's state. The test flips the stub's "node_info" entry between
 * probes and expects Connected, then ServerUnreachable, then Connected.
 */
package com.prirero.android.agd

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.ConnectionState
import app.ServerCheckEvent
import kotlinx.coroutines.launch
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import o.AppComponents
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/**
 * (offline mode): the app's connection monitor probes the event node (`<nodeUrl>/api/v1/info`); a node
 * that does not answer makes the app offline (the agenda and session details then read the offline agenda),
 * and a node that answers again brings it back online.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        // The shadow manager's active network is given Wi-Fi transport, so the device has a
        // network while only the node's answer changes.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        // Blocks until the event is saved on the IO dispatcher, so it exists before any test body
        // runs.
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(
                PrireRoEvent(eid = "demo-event", pid = "p1", actCode = "DEMO", authKey = "demo-auth-key", nodeUrl = server.baseUrl(), isActiveEvent = true)
            )
        }
    }

    @After
    fun stop() {
        // Removes the current event, so the next test starts with none saved.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
        server.close()
    }

    private fun checkServer(): ConnectionState {
        val monitor = ServiceLocator.connectivity()
        // Reads the call count from the stub's "node_info" JSON before probing. For example,
        // {"calls":3} gives 3, and a missing entry or count gives 0.
        val calls = server.data.get("node_info")?.let { Regex("\"calls\":(\\d+)").find(it)?.groupValues?.get(1)?.toInt() } ?: 0
        var finished = false
        // The collector is launched before checkServer is called, so it is already listening when
        // the probe's Finished event comes.
        val job = ServiceLocator.applicationScope.launch {
            monitor.observeServerChecks().collect { if (it == ServerCheckEvent.Finished) finished = true }
        }
        monitor.checkServer()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s, running the main looper in 100 ms steps. The short sleep gives
        // background threads time to finish the probe.
        while (!finished && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Stops the collector, so it does not outlive this probe.
        job.cancel()
        // A count of 3 before the probe must read 4 now. A missing entry here fails the !! rather
        // than the assertion.
        assertEquals("the node was probed once", calls + 1, Regex("\"calls\":(\\d+)").find(server.data.get("node_info")!!)!!.groupValues[1].toInt())
        return monitor.observeState().value
    }

    @Test
    fun unreachableNodeMakesTheAppOfflineUntilItAnswersAgain() {
        assertEquals(ConnectionState.Connected, ServiceLocator.connectivity().observeState().value)
        assertEquals(ConnectionState.Connected, checkServer())

        // From here the stub reports the node as down until the flag is cleared below.
        server.data.put("node_info", """{"down": true}""")
        assertEquals(ConnectionState.ServerUnreachable, checkServer())

        server.data.put("node_info", """{"down": false}""")
        assertEquals(ConnectionState.Connected, checkServer())
    }
}
