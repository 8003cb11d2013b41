package com.prirero.android.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.idleUntil
import com.prirero.android.resumeComposeDispatcher
import com.prirero.android.waitFor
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
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * From the app's start: the joined event's signal socket on its node (the stand-in) through prirero://signalhandler
 * (listen to a type, send a signal, Primus' heartbeat); another event chosen in the event list takes the socket over,
 * its in-app banner arriving over its own node.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SignalSocketTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: StubServer
    private val received = ArrayList<Intent>()
    // The listener's callback broadcast: its action is one of the hidden strings, which decodes to "" here.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { received += intent }
    }

    @Before
    fun start() {
        FakeAndroidKeyStore.install() // a join reads the accepted legal ids (encrypted preferences)
        server = StubServer.start()
        app.ActivationPagePresenter.requirements = ArrayList()
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(""))
    }

    @After
    fun stop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        AppComponents.signalHandler().disconnect("test over")
        server.close()
    }

    private fun run(target: String) = LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target))

    @Test
    fun joinedEventsSocketCarriesItsSignalsAndGoesToTheEventChosenInTheList() {
        // Expo, installed earlier, is chosen in the list; its node knows another attendee first, so this one is p2 there.
        server.data.put("activations", """{"expo-2026": [{"app_manifest": {"device_id": "another-device"}}]}""")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEventRecord(PrireRoEvent(eid = "expo-2026", pid = "p2",
            actCode = "EXPO2026", eventDescription = mapOf("title" to "Expo 2026"))) }
        val signals = server.signals
        resumeComposeDispatcher()
        // The activation link starts the app, which joins SUMMIT26 (summit-2026, p1) on the node the stand-in names.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(o.sample.current().scheme() + "://act?SUMMIT26"), context, PrireRoActivity::class.java)
        ActivityScenario.launch<PrireRoActivity>(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_home }
            run("""prirero://signalhandler?{"name":"addSignalListener","type":"poll/42","listenerId":"poll-view"}""")
            // No socket yet: sending the first signal opens it, registering the listened types (and the attendee's notices).
            run("""prirero://signalhandler?{"name":"sendSignal","signal":{"type":"reaction","emoji":"clap"}}""")
            idleUntil { signals.registrations("summit-2026").containsAll(listOf("poll/42", "notifications/showInAppNotification/p1")) }
            assertEquals("clap", signals.signals().single().path("emoji").asText())
            signals.publish("summit-2026", mapOf("type" to "poll/42", "state" to "open"))
            signals.publish("summit-2026", mapOf("type" to "other", "state" to "ignored"))
            idleUntil { received.isNotEmpty() }
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val payload = received.single().getSerializableExtra("") as Map<String, Any>
            assertEquals(mapOf("signal" to mapOf("type" to "poll/42", "state" to "open"), "listenerId" to "poll-view"), payload)
            signals.ping() // Primus' heartbeat is answered
            idleUntil { signals.received().any { it.contains("primus::pong") } }

            // The event list (prirero://openeventslist) opens Expo; the socket leaves Summit's node for Expo's.
            run("prirero://openeventslist")
            waitFor(scenario) { it.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0)
                ?.findViewById<TextView>(R.id.title)?.text?.toString() == "Expo 2026" }
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick() }
            idleUntil(50) { signals.registrations("expo-2026") == listOf("notifications/showInAppNotification/p2") }
            assertEquals(0, signals.connections("summit-2026"))
            assertTrue(signals.received().any { it.contains("unregisterFromSignal") && it.contains("poll/42") })
            signals.publish("expo-2026", mapOf("type" to "notifications/showInAppNotification/p2", "notificationPayload" to mapOf(
                "message" to mapOf("title" to "Expo opens", "body" to "Hall B"), "action" to mapOf("path" to "noop"))))
            waitFor(scenario) { it.findViewById<TextView>(R.id.inAppNotificationTitle)?.text?.toString() == "Expo opens" }
        }
    }
}
