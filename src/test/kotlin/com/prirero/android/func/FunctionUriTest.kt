package com.prirero.android.func

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Vibrator
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.PrireRoActivity
import com.prirero.android.alertMessage
import com.prirero.android.idleUntil
import com.prirero.android.waitFor
import o.sendJsBridgeMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * A prirero:// function URI (or a function map, as the bottom bar sends) broadcast while the app runs is built
 * into its handler and executed; an action no handler knows does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class FunctionUriTest {

    /**
     * Started fresh for each test; the HTTP targets embed its baseUrl so the request handlers
     * reach it.
     */
    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun functionUrisAndFunctionMapsRunTheirHandler() {
        // The same Vibrator instance is kept so that device.cancel() below can reset the shadow
        // between the two vibrate checks.
        val device = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val vibrator = shadowOf(device)
        // The package's own launch intent starts the app as the launcher would; the !! fails the
        // test if the package has none.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use {
            // Runs the activity's pending start-up work so that the broadcasts below reach a
            // started activity.
            ShadowLooper.idleMainLooper()
            val broadcasts = LocalBroadcastManager.getInstance(context)

            // An action no handler knows must be ignored: nothing vibrates and nothing fails.
            broadcasts.sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://nosuchaction"))
            ShadowLooper.idleMainLooper()
            assertFalse(vibrator.isVibrating)

            // The upper-case scheme and mixed-case action still reach vibrate, so matching ignores
            // case; the handler asks for 1000 ms.
            broadcasts.sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "PRIRERO://Vibrate"))
            ShadowLooper.idleMainLooper()
            assertTrue(vibrator.isVibrating)
            assertEquals(1000L, vibrator.milliseconds)

            // Stops the first vibration, so the next assertTrue can only pass if the map started a
            // new one.
            device.cancel()
            assertFalse(vibrator.isVibrating)
            // The same action as a method/params map, the shape the bottom bar sends, must run the
            // same handler as the URI form.
            mapOf("method" to "vibrate", "params" to mapOf<String, Any>()).sendJsBridgeMessage()
            ShadowLooper.idleMainLooper()
            assertTrue(vibrator.isVibrating)

            // A PUT without a body is sent with an empty one; a failed saveattach renders its error into its failure target.
            broadcasts.sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://httpreq?{"method":"PUT","url":"${server.baseUrl()}/branding/newbrand"}"""))
            // The request runs off the main thread, so this polls until the server has stored
            // something. An empty string shows that the missing body was sent as an empty one.
            idleUntil { server.data.get("branding_newbrand") != null }
            assertEquals("", server.data.get("branding_newbrand"))
            // The URL names no document, so the PUT fails. The failure entry's alert target then
            // gets {{error}} replaced by the error text.
            broadcasts.sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://saveattach?{"url":"${server.baseUrl()}/no/such/doc",""" +
                """"on":[{"event":"failure","target":"prirero://alert?{\"title\":\"Upload\",\"message\":\"{{error}}\"}"}]}"""))
            // Passes once an alert shows a message starting with the failed-PUT text, which proves
            // the placeholder was filled in.
            waitFor(it) { activity -> alertMessage(activity)?.startsWith("Failed to PUT doc") == true }
        }
    }

    @Test
    fun alertShowsItsTitleAndMessage() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://alert?{"title":"Notice","message":"Doors open"}"""))
            ShadowLooper.idleMainLooper()
            // onActivity runs the check on the main thread against the live activity.
            scenario.onActivity { activity -> assertEquals("Doors open", alertMessage(activity)) }

            // The positive button (the first entry of the buttons) runs the first entry's target.
            val vibrator = shadowOf(context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
            // Two buttons: the first becomes the positive button with the vibrate target, and the
            // second carries an action no handler knows.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://alert?{"title":"Buzz","message":"Buzz now?","buttons":[{"title":"Buzz","target":"prirero://vibrate"},{"title":"Later","target":"prirero://nosuchaction"}]}"""))
            ShadowLooper.idleMainLooper()
            // The latest dialog is this second alert, because it was shown after the first one.
            val buzz = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals("Buzz", buzz.text.toString())
            buzz.performClick()
            // Lets the clicked button's target run before the vibrator is checked.
            ShadowLooper.idleMainLooper()
            assertTrue(vibrator.isVibrating)
        }
    }
}
