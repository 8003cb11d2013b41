/*
 * Checks that links in the app's scheme, whether opened from outside or handed to the running app,
 * land on the right screens and leave the expected state, running under Robolectric against a stub
 * server. Before each test, a fresh server is started, a fake key store is installed, and state
 * kept on classes is reset. The server is closed after each test. Each test seeds the server's
 * data map, then polls the main looper through waitUntil or idleUntil until the expected
 * destination or view appears. It then checks the database, the repository or the server's data.
 */
package com.prirero.android.act

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Links of the app's scheme opened from outside (a mail, a browser) reach their screens. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // Reset before each test because this value sits on the class rather than on an instance,
        // so what one test set would otherwise carry into the next.
        app.ActivationPagePresenter.requirements = ArrayList()
        // Clears the private storedTheme field of the ThemeHelper instance by reflection, so a
        // theme cached during one test is not seen by the next.
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
    }

    @After
    fun stopServer() = server.close()

    /**
     * Polls for up to 10 seconds. Each round drains the main looper, evaluates done on the
     * activity, and sleeps 20 ms if it is still false. If the condition holds on the third round,
     * the wait returns after about 40 ms of sleep; otherwise the assertion fails with "timed out".
     */
    private fun waitUntil(scenario: ActivityScenario<PrireRoActivity>, done: (PrireRoActivity) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var ok = false
        while (!ok && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // onActivity runs the block before returning, so ok is already updated when the loop
            // condition is tested.
            scenario.onActivity { ok = done(it) }
            if (!ok) Thread.sleep(20)
        }
        assertTrue("timed out", ok)
    }

    /**
     * Null when the nav controller has no current destination, so comparing it with any id fails
     * and the wait continues.
     */
    private fun PrireRoActivity.destination() = navController.currentDestination?.id

    /** The link as Android hands it on: to the activity the manifest's filters resolve for a browsable VIEW of it. */
    private fun open(link: String): ActivityScenario<PrireRoActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The !! makes the test fail outright if no activity in the manifest accepts a browsable
        // VIEW of this link.
        val resolved = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The resolved component is set explicitly so the scenario starts exactly the activity the
        // filters chose; NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        return ActivityScenario.launch(intent.setComponent(ComponentName(resolved.packageName, resolved.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The return from the sign-on (an activation link alike): the code's event is joined and its home opens. */
    @Test
    fun activationLinkJoinsItsEvent() {
        // The activation code is the whole query string, with no key.
        open(o.sample.current().scheme() + "://act?SUMMIT26").use { scenario ->
            waitUntil(scenario) { it.destination() == R.id.fragment_home }
            // Read on the IO dispatcher, off the main thread; a null event fails the equality
            // check against "SUMMIT26".
            val active = runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }
            assertEquals("SUMMIT26", active?.actCode)
            // the link read on arrival asks for no camera (refused, its dialog stayed over the home)
            scenario.onActivity { assertEquals(null, shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList()) }
        }
    }

    /** An invitation link: its account is kept and the event list shows the invitation the account holds. */
    @Test
    fun invitationLinkKeepsItsAccountAndListsItsInvitation() {
        // The stored token matches the link's invitationToken, and the list check below waits for
        // the invitation this account holds.
        server.data.put("accounts", """{"ada@example.com": {"password": "pw", "token": "ada-token"}}""")
        open(o.sample.current().scheme() + "://invite?email=ada@example.com&invitationToken=ada-token").use { scenario ->
            waitUntil(scenario) { activity -> activity.destination() == R.id.fragment_event_list &&
                activity.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0)?.findViewById<TextView>(R.id.title)?.text?.toString() == "SUMMIT26" }
        }
        // single() fails unless exactly one account was stored.
        val account = runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().observeAccounts().first() }.single()
        assertEquals("ada@example.com" to "ada-token", account.id to account.token)
    }

    /** A link handed to the running app (singleTop: onNewIntent) is read as at a first launch. */
    @Test
    fun linkDeliveredToTheRunningAppJoinsItsEvent() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup() takes the activity through create, start and resume, so the next intent reaches
        // a running instance.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, launch).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(o.sample.current().scheme() + "://act?SUMMIT26")))
        // Same 10-second, 20 ms polling as waitUntil, written out here because there is no
        // scenario to run it through.
        val deadline = System.currentTimeMillis() + 10_000
        while (controller.get().destination() != R.id.fragment_home && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(R.id.fragment_home, controller.get().destination())
        assertEquals("SUMMIT26", runBlocking(Dispatchers.IO) { AppComponents.eventRepository().getEvent() }?.actCode)
        // With the event open: a code the node refuses shows one toast and leaves the user on the scan page (the link
        // is read once), which asks for the camera as it does for a scan; Back returns to the event's home with its bar
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(o.sample.current().scheme() + "://act?NOPE")))
        idleUntil { ShadowToast.shownToastCount() > 0 && controller.get().destination() == R.id.fragment_activation_scan }
        // After the first toast, waits up to 2 more seconds; the wait ends early if a second toast
        // appears, which the count check below then reports as 2.
        val settled = System.currentTimeMillis() + 2_000
        idleUntil { ShadowToast.shownToastCount() > 1 || System.currentTimeMillis() > settled }
        // Count and destination are compared as one list, so a failure shows both values together.
        assertEquals(listOf(1, R.id.fragment_activation_scan), listOf(ShadowToast.shownToastCount(), controller.get().destination()))
        assertEquals("The event could not be activated. Please check the code.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(controller.get()).lastRequestedPermission?.requestedPermissions?.toList())
        controller.get().onBackPressedDispatcher.onBackPressed()
        // Waits for both the home destination and the bottom navigation fragment, since the
        // destination can change before the bar is added.
        idleUntil { controller.get().destination() == R.id.fragment_home && controller.get().supportFragmentManager.findFragmentByTag(PrireRoActivity.BOTTOM_NAVIGATION_TAG) != null }
        assertEquals(R.id.fragment_home, controller.get().destination())
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag(PrireRoActivity.BOTTOM_NAVIGATION_TAG) != null)
        // Built through the controller rather than a scenario, so the activity is torn down by
        // hand.
        controller.pause().stop().destroy()
    }

    @Test
    fun resetMailsLinkOpensThePasswordChangePage() {
        // Replaces the server's activation pages with a single account_login page, so the first
        // button after launch leads to the login flow.
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        info.set<ObjectNode>("pages", ObjectMapper().readTree("""[{"type": "account_login"}]"""))
        server.data.put("activation_info", info.toString())
        // The password "s3cret" is what the final assertion expects to see replaced.
        server.data.put("accounts", """{"ada@example.com": {"password": "s3cret", "branding": "demobrand", "scheme": "demobrand", "token": ""}}""")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            waitUntil(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_login }
            scenario.onActivity { it.findViewById<TextView>(R.id.loginManuallyTextView).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_email }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailTextInput).setText("ada@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_sign_in }
            scenario.onActivity { it.findViewById<TextView>(R.id.forgotPasswordTextView).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_reset_password }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
        }
        // The last mail the server recorded is the reset mail; its link is opened below as if
        // tapped in a mail client.
        val mail = ObjectMapper().readTree(server.data.get("mails")).last()
        assertEquals("ada@example.com", mail.path("to").asText())
        open(mail.path("link").asText()).use { scenario ->
            waitUntil(scenario) { it.destination() == R.id.fragment_account_change_password && it.findViewById<View>(R.id.button) != null }
            scenario.onActivity {
                assertEquals("New password", it.findViewById<TextView>(R.id.titleTextView).text.toString())
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("N3w-passw0rd!")
                it.findViewById<TextInputLayout>(R.id.passwordConfirmTextInput).editText!!.setText("N3w-passw0rd!")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_login }
        }
        // The server's stored password for the account must now be the one entered on the change
        // page.
        assertEquals("N3w-passw0rd!", ObjectMapper().readTree(server.data.get("accounts")).path("ada@example.com").path("password").asText())
    }
}
