package com.prirero.android.push

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.AppWebSocketManager
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.SignalServer
import stubs.server.StubServer

/** Job 56: the event's signal socket, used the way prirero://signalhandler uses it (listen to a type, send a signal). */
@RunWith(RobolectricTestRunner::class)
class SignalSocketTest {

    private lateinit var server: StubServer
    private lateinit var signals: SignalServer

    @Before
    fun start() {
        server = StubServer.start()
        signals = SignalServer.start()
    }

    @After
    fun stop() {
        ServiceLocator.signalHandler().disconnect("test over")
        signals.close()
        server.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: ${signals.connections()} sockets, ${signals.received()}")
    }

    @Test
    fun signalsOfAListenedTypeReachTheListenerAndSentSignalsReachTheNode() {
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(PrireRoEvent(
                eid = "signal-event", pid = "p9", appEIDPID = "signal-event-p9", actCode = "SIG", authKey = "sig-key",
                nodeUrl = signals.baseUrl(),
            ))
        }
        val received = ArrayList<Map<String, Any>>()
        val handler = ServiceLocator.signalHandler()
        handler.addListener(object : AppWebSocketManager.SignalListener("poll-view", "poll/42") {
            override fun onSignalReceived(signal: Map<String, Any>) {
                received += signal
            }
        })
        // No socket yet: sending the first signal opens it, registering the listened types (and the attendee's notices).
        handler.sendSignal(mapOf("type" to "reaction", "emoji" to "clap"))
        waitFor("the registrations") { signals.registrations().containsAll(listOf("poll/42", "notifications/showInAppNotification/p9")) }
        waitFor("the sent signal") { signals.signals().isNotEmpty() }
        assertEquals("clap", signals.signals()[0].path("emoji").asText())

        signals.publish(mapOf("type" to "poll/42", "state" to "open"))
        signals.publish(mapOf("type" to "other", "state" to "ignored"))
        waitFor("the signal") { received.isNotEmpty() }
        assertEquals(listOf(mapOf("type" to "poll/42", "state" to "open")), received)

        // Primus' heartbeat is answered.
        signals.ping()
        waitFor("the pong") { signals.received().any { it.contains("primus::pong") } }
        assertTrue(received.size == 1)
    }
}
