/*
 * Drives the diagnostics entry gesture and the diagnostics screen under Robolectric. The two
 * sign-in tests launch the app's launcher activity and feed three synthetic two-finger pointer-up
 * events to its root DiagnosticFrameLayout. They then type a password into the sign-in dialog and
 * read which activity, if any, was started. The other two tests click rows on the
 * DiagnosticsActivity launched by the compose rule. They check shared preferences, toasts, started
 * intents, and what the stub server received.
 */
package com.prirero.android.ana

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.DiagnosticsActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.elements.DsOverrideDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import com.prirero.android.PrireRoActivity
import o.DiagnosticFrameLayout
import o.DiagnosticSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** The hidden diagnostics screen, reached by two-finger taps on the app's root layout and a sign-in, and its rows' work. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {

    /**
     * Launches DiagnosticsActivity before every test, including the sign-in tests, which start
     * PrireRoActivity on top of it.
     */
    @get:Rule
    val compose = createAndroidComposeRule<DiagnosticsActivity>()

    private fun twoFingerUp(): MotionEvent {
        // Two finger pointers, ids 0 and 1, at x 100 and 150 and y 200.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + it * 50; y = 200f } }
        val now = SystemClock.uptimeMillis()
        // ACTION_POINTER_UP with a pointer count of 2 means one finger lifts while the other stays
        // down. Down time and event time are both now.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /** Taps three times with two fingers, enters [password] in the sign-in dialog and returns what was started. */
    private fun signInFromTheStart(password: String): Intent? {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The package's launch intent opens the app as the launcher would, so the root layout is
        // the one the app builds at start.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var started: Intent? = null
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                val frame = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DiagnosticFrameLayout
                // as Android hands it the gesture while a child view holds the touch
                repeat(3) { frame.onInterceptTouchEvent(twoFingerUp()) }
                // Runs the pending main-thread work, so the sign-in dialog fragment is added
                // before it is looked up.
                ShadowLooper.idleMainLooper()
                // The cast throws if no dialog was shown under this tag, so a missed gesture fails
                // here.
                val dialogFragment = activity.supportFragmentManager.findFragmentByTag("diagnostic_sign_in_dialog") as DialogFragment
                val dialog = dialogFragment.dialog as AlertDialog
                // The password field is found by searching the dialog's views for the first
                // EditText.
                findEditText(dialog.window!!.decorView)!!.setText(password)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                ShadowLooper.idleMainLooper()
                // Stays null when the sign-in starts nothing, which aWrongPasswordOpensNothing
                // relies on.
                started = shadowOf(activity).nextStartedActivity
            }
        }
        // Captured inside onActivity and returned after the scenario is closed by use.
        return started
    }

    /**
     * Depth-first search returning the first EditText found, or null if there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun threeTwoFingerTapsAndAnAcceptedPasswordOpenTheDiagnosticsScreen() {
        // Cleared first, so a sign-in from an earlier test does not carry over.
        DiagnosticSession.isSignedIn = false
        val started = signInFromTheStart("<diagnostic-password-1>")
        assertEquals(DiagnosticsActivity::class.java.name, started?.component?.className)
        assertTrue(DiagnosticSession.isSignedIn)
    }

    @Test
    fun aWrongPasswordOpensNothing() {
        DiagnosticSession.isSignedIn = false
        // Null means no activity was started after the wrong password.
        assertNull(signInFromTheStart("letmein"))
        assertFalse(DiagnosticSession.isSignedIn)
    }

    @Test
    fun theScreenSwitchesSettingsAndOpensTheAppSettings() {
        // The click should store true under "DisableAppLock" in the "diagnostics" preferences and
        // show a toast.
        compose.onNodeWithText("Disable app lock").performClick()
        compose.waitForIdle()
        val prefs = compose.activity.getSharedPreferences("diagnostics", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("DisableAppLock", false))
        assertEquals("Please close the app to apply the changes", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("App settings").performClick()
        compose.waitForIdle()
        // The settings screen is expected to be started for a result, not by a plain start.
        val settings = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // For a "package:" URI, the scheme-specific part is the package name.
        assertEquals(compose.activity.packageName, settings.data?.schemeSpecificPart)
    }

    @Test
    fun theDataSourceOverrideRowOpensItsDialogAndTheDeviceStatusRowRegistersTheDevice() {
        // Installs the test's fake Android key store before any row runs.
        FakeAndroidKeyStore.install()
        // use closes the stub server even when an assertion fails.
        StubServer.start().use { server ->
            val event = PrireRoEvent(eid = "diag-event", pid = "p1", appEIDPID = "diag-event-p1", authKey = "k", nodeUrl = server.baseUrl())
            runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }

            // Scrolls to the row first, since it may be off-screen in the list.
            compose.onNodeWithText("DS Override").performScrollTo().performClick()
            compose.waitForIdle()
            assertTrue(compose.activity.supportFragmentManager.findFragmentByTag("ds_override_dialog") is DsOverrideDialog)

            compose.onNodeWithText("Create DeviceStatus document").performClick()
            // Polls for up to 5 s, running the main looper every 20 ms, until the stub has
            // recorded a push token.
            val deadline = System.currentTimeMillis() + 5000
            while (server.data.get("push_tokens") == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
            }
            val tokens = ObjectMapper().readTree(server.data.get("push_tokens"))
            // The first recorded token must carry the eid of the event saved above.
            assertEquals("diag-event", tokens.elements().next().path("eid").asText())
        }
    }
}
