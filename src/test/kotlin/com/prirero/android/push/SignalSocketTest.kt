package com.prirero.android.push

import com.prirero.android.launchApp
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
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

/** Job 56: the event's signal socket through prirero://signalhandler on the running app (listen to a type, send a signal). */
@RunWith(RobolectricTestRunner::class)
class SignalSocketTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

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
        val received = ArrayList<Intent>()
        // The listener's callback broadcast: its action is one of the hidden strings, which decodes to "" here.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }
        val broadcasts = LocalBroadcastManager.getInstance(context)
        broadcasts.registerReceiver(receiver, IntentFilter(""))
        launchApp().use {
            fun run(target: String) {
                broadcasts.sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target))
                shadowOf(Looper.getMainLooper()).idle()
            }
            run("""prirero://signalhandler?{"name":"addSignalListener","type":"poll/42","listenerId":"poll-view"}""")
            // No socket yet: sending the first signal opens it, registering the listened types (and the attendee's notices).
            run("""prirero://signalhandler?{"name":"sendSignal","signal":{"type":"reaction","emoji":"clap"}}""")
            waitFor("the registrations") { signals.registrations().containsAll(listOf("poll/42", "notifications/showInAppNotification/p9")) }
            waitFor("the sent signal") { signals.signals().isNotEmpty() }
            assertEquals("clap", signals.signals()[0].path("emoji").asText())

            signals.publish(mapOf("type" to "poll/42", "state" to "open"))
            signals.publish(mapOf("type" to "other", "state" to "ignored"))
            waitFor("the signal") { received.isNotEmpty() }
        }
        broadcasts.unregisterReceiver(receiver)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val payload = received[0].getSerializableExtra("") as Map<String, Any>
        assertEquals(mapOf("signal" to mapOf("type" to "poll/42", "state" to "open"), "listenerId" to "poll-view"), payload)

        // Primus' heartbeat is answered.
        signals.ping()
        waitFor("the pong") { signals.received().any { it.contains("primus::pong") } }
        assertTrue(received.size == 1)
    }
}
