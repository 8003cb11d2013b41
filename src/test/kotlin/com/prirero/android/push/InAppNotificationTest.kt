/*
 * Launches the app, sends notification maps through InAppNotificationSender and checks the overlay
 * shown on PrireRoActivity. The first test saves an event whose node is the StubServer, so the
 * tap's action shows up as an app_script_calls record. The second uses the duration key and moves
 * Robolectric's main looper clock forward 3 seconds to see the overlay dismiss itself.
 * ShadowLooper.idleMainLooper runs the posted work that adds or removes the overlay between
 * checks.
 */
package com.prirero.android.push

import com.prirero.android.launchApp
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.InAppNotificationSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** An in-app notification sent while the app runs shows over the launcher activity; a tap runs its script. */
@RunWith(RobolectricTestRunner::class)
class InAppNotificationTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun launch(): ActivityScenario<PrireRoActivity> = launchApp()

    @Test
    fun sentNotificationShowsItsTextsAndATapRunsItsScript() {
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", authKey = "demo-auth-key",
            nodeUrl = server.baseUrl())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        launch().use { scenario ->
            InAppNotificationSender.showNotification(mapOf(
                "message" to mapOf("title" to "Session moved", "body" to "Now in room 2"),
                "backgroundColor" to "#336699",
                "action" to mapOf("path" to "agenda/open-session", "params" to mapOf("id" to "s1")),
            ))
            // Showing the notification is posted to the main looper, so its views exist only after
            // idling.
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                val title = activity.findViewById<TextView>(R.id.inAppNotificationTitle)
                assertEquals("Session moved", title.text.toString())
                assertEquals("Now in room 2", activity.findViewById<TextView>(R.id.inAppNotificationSubtitle).text.toString())
                // No image key is given, so the image view stays GONE.
                assertEquals(View.GONE, activity.findViewById<View>(R.id.inAppNotificationImage).visibility)
                (title.parent.parent as View).performClick()
                // The tap removes the overlay at once, before the script call reaches the server.
                assertNull(activity.findViewById<View>(R.id.inAppNotificationTitle))
            }
            val deadline = System.currentTimeMillis() + 5000
            while (server.data.get("app_script_calls") == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
            }
            val call = ObjectMapper().readTree(server.data.get("app_script_calls"))[0]
            assertEquals("agenda/open-session", call.path("path").asText())
            // Unlike the push case, the action's params are sent as the body itself, so id is
            // found at body.id.
            assertEquals("s1", call.path("body").path("id").asText())
        }
    }

    @Test
    fun notificationWithADurationGoesByItself() {
        launch().use { scenario ->
            InAppNotificationSender.showNotification(mapOf(
                "message" to mapOf("title" to "Hi", "body" to ""), "duration" to 3,
                "action" to mapOf("path" to "noop")))
            ShadowLooper.idleMainLooper()
            scenario.onActivity { assertEquals("Hi", it.findViewById<TextView>(R.id.inAppNotificationTitle).text.toString()) }
            // Moving the main looper clock 3 seconds forward, matching "duration" to 3, lets the
            // timed dismissal run.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
            scenario.onActivity { assertNull(it.findViewById<View>(R.id.inAppNotificationTitle)) }
        }
    }
}
