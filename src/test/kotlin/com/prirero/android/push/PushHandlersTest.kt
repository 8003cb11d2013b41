package com.prirero.android.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.FunctionPushHandler
import com.prirero.android.services.gcm.content.InAppNotificationContent
import core.MessageHandler
import o.InAppNotificationStartedEvent
import o.ReloadIntentHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 53 and 52 (push path): what a push's handler hands on to the running app. */
@RunWith(RobolectricTestRunner::class)
class PushHandlersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun received(action: String, send: () -> Unit): List<Intent> {
        val intents = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { intents += intent }
        }, IntentFilter(action))
        send()
        shadowOf(Looper.getMainLooper()).idle()
        return intents
    }

    @Test
    fun functionPushRunsEachOfItsTargets() {
        val push = Bundle().apply { putString("events", """["prirero://opennav?{\"id\":\"agenda\"}","prirero://alert?{}"]""") }
        val targets = received("com.prirero.android.EXECUTE_PRIRERO_FUNCTION") { FunctionPushHandler(push).handle() }
            .map { it.getStringExtra("target") }
        assertEquals(listOf("prirero://opennav?{\"id\":\"agenda\"}", "prirero://alert?{}"), targets)

        // A plain string that is no JSON list is one target.
        val single = Bundle().apply { putString("events", "prirero://alert?{}") }
        assertEquals(1, received("com.prirero.android.EXECUTE_PRIRERO_FUNCTION") { FunctionPushHandler(single).handle() }.size)
    }

    @Test
    fun inAppNotificationPushFiresTheNoticeScreensReloadOn() {
        val content = MessageHandler.parseContent("""{"notification_type":"in_app_notification",
            "data":{"notification_name":"agendaChanged","notification_data":{"id":3}}}""") as InAppNotificationContent
        val intents = received("agendaChanged") { InAppNotificationStartedEvent(content).handle() }
        assertEquals(1, intents.size)
        assertEquals("agendaChanged", intents[0].getStringExtra(ReloadIntentHandler.EXTRA_NOTICE_NAME))
        @Suppress("DEPRECATION")
        assertEquals(mapOf("id" to 3), intents[0].getSerializableExtra(ReloadIntentHandler.EXTRA_NOTICE_DATA))
    }
}
