/*
 * Checks what a push's handler broadcasts, through LocalBroadcastManager, to the running app. The
 * received helper registers a receiver for one action, runs the sender, idles the main looper so
 * the queued broadcasts arrive, then unregisters and returns the intents it caught. A function
 * push becomes one EXECUTE_PRIRERO_FUNCTION broadcast per target, in order. An in-app notification
 * push is broadcast under its own notification name, with the name and data as extras.
 */
package com.prirero.android.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.FunctionPushHandler
import com.acura.travelhq.R
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.PrireRoActivity
import com.prirero.android.services.gcm.content.InAppNotificationContent
import core.MessageHandler
import o.InAppNotificationStartedEvent
import o.PushMessageService
import o.ReloadIntentHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.NavDocStore

/** (push path): what a push's handler hands on to the running app. */
@RunWith(RobolectricTestRunner::class)
class PushHandlersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The order of steps matters. LocalBroadcastManager delivers through the main looper, so the
     * receiver must be registered before send runs and must stay registered until the idle, or it
     * gets nothing.
     */
    private fun received(action: String, send: () -> Unit): List<Intent> {
        val intents = ArrayList<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { intents += intent }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(action))
        send()
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        return intents
    }

    @Test
    fun functionPushRunsEachOfItsTargetsOnTheRunningApp() {
        // NavDocStore.instance is shared by every test. The "downloads" nav is seeded so the
        // opennav target has a doc to open, and it is emptied again after the activity closes.
        NavDocStore.instance.setAllNavs(mapOf("downloads" to mapOf("_id" to "downloads", "navtype" to "downloading_nav")))
        // NEW_TASK is added because ActivityScenario starts the activity from the application
        // context.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            // events is a JSON array holding two target strings. The broadcast targets must match
            // it item for item and in the same order.
            val events = """["prirero://opennav?{\"nav_id\":\"downloads\"}","prirero://alert?{}"]"""
            val targets = received("com.prirero.android.EXECUTE_PRIRERO_FUNCTION") {
                // A push without json_content is a function push: PushMessageService hands it to FunctionPushHandler.
                Robolectric.buildService(PushMessageService::class.java).create().get()
                    .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("events" to events)).build())
            }.map { it.getStringExtra("target") }
            assertEquals(listOf("prirero://opennav?{\"nav_id\":\"downloads\"}", "prirero://alert?{}"), targets)
            // After the targets run, the activity is at fragment_loading, where the opennav of the
            // downloading_nav doc leads.
            scenario.onActivity { assertEquals(R.id.fragment_loading, it.navController.currentDestination?.id) }
        }
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())

        // A plain string that is no JSON list is one target.
        val single = Bundle().apply { putString("events", "prirero://alert?{}") }
        // FunctionPushHandler is built straight from a Bundle whose events value is a plain
        // string, and it sends exactly one broadcast.
        assertEquals(1, received("com.prirero.android.EXECUTE_PRIRERO_FUNCTION") { FunctionPushHandler(single).handle() }.size)
    }

    @Test
    fun inAppNotificationPushFiresTheNoticeScreensReloadOn() {
        val content = MessageHandler.parseContent("""{"notification_type":"in_app_notification",
            "data":{"notification_name":"agendaChanged","notification_data":{"id":3}}}""") as InAppNotificationContent
        // The broadcast's action is the notification_name itself, so a receiver listens for the
        // name "agendaChanged".
        val intents = received("agendaChanged") { InAppNotificationStartedEvent(content).handle() }
        assertEquals(1, intents.size)
        assertEquals("agendaChanged", intents[0].getStringExtra(ReloadIntentHandler.EXTRA_NOTICE_NAME))
        // getSerializableExtra(String) is deprecated on newer APIs. The data arrives as a
        // Serializable map equal to mapOf("id" to 3).
        @Suppress("DEPRECATION")
        assertEquals(mapOf("id" to 3), intents[0].getSerializableExtra(ReloadIntentHandler.EXTRA_NOTICE_DATA))
    }
}
