/*
 * Robolectric tests of the change-lock-code entry on the app settings screen, run against a stub
 * server with the fake keystore. start() saves an event whose manifest turns on a PIN lock, stores
 * 1234 as the lock code and marks the session unlocked; stop() relocks the session and closes the
 * server. Tests reach settings through the app's local broadcast, open the edit dialog from the
 * first preference row, and use waitUntil to step the main looper until the screen they need
 * appears. One test changes the code and then tries the lock screen with the old and new codes;
 * the other reaches settings after moving between bottom-bar tabs.
 */
package com.prirero.android.act

import com.prirero.android.launchApp
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.EventLockManager
import app.LockSession
import com.acura.travelhq.R
import com.prirero.android.shownBars
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.SettingsFragment
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockUserData
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.prirero.android.lock.event.show.ShowLockFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import com.fasterxml.jackson.databind.ObjectMapper
import shared.NavDocStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The app settings: prirero://openappsettings opens them, and their edit-lock entry changes the event's lock code. */
@RunWith(RobolectricTestRunner::class)
class LockSettingsTest {

    /**
     * Started in start() for each test; the event's node URL points at it.
     */
    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // The manifest's event-lock settings: a PIN of at least 4 characters with up to 3 failed
        // attempts.
        val lock = mapOf("enabled" to true, "type" to "pin", "min_length" to 4, "max_failed_attempts" to 3)
        // The i18n texts are copied from the stub's SUMMIT26 event, so the screens show its words,
        // such as the 'Event code' and 'Settings' titles asserted below.
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
            manifest = mapOf("event-lock" to lock), i18n = ObjectMapper().convertValue(ObjectMapper().readTree(server.data.get("events")).path("SUMMIT26").path("event").path("i18n"), Map::class.java) as Map<String, Any>)
        // Saved on the IO dispatcher and awaited, so the event exists before the app launches.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        // Stores 1234 as the current code; the save must succeed, and it needs the fake keystore
        // installed above.
        assertTrue(EventLockManager.saveLockData(LockUserData("1234")))
        LockSession.getInstance().setUnlocked(true) // the event was opened with its code in this run
    }

    @After
    fun stop() {
        // LockSession comes from getInstance and is shared, so it is relocked here to keep the
        // unlock from carrying into the next test.
        LockSession.getInstance().setUnlocked(false)
        server.close()
    }

    /**
     * Each round advances the main looper's clock by one second and runs the tasks due in it,
     * checks done on the main thread, and sleeps 20 ms if not yet done, for up to 10 seconds. On
     * timeout the test fails, naming the screen then shown.
     */
    private fun waitUntil(scenario: ActivityScenario<PrireRoActivity>, done: (PrireRoActivity) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var ok = false
        while (!ok && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            scenario.onActivity { ok = done(it) }
            if (!ok) Thread.sleep(20)
        }
        var shown: Any? = null
        scenario.onActivity { shown = it.screen() }
        assertTrue("timed out on $shown", ok)
    }

    /**
     * The shown screen is the nav host's primary navigation fragment; the !! fails if the activity
     * has no nav host fragment.
     */
    private fun PrireRoActivity.screen() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Looked up by tag in the fragment manager of the screen that showed it; null while the dialog
     * is not shown or after it is dismissed.
     */
    private fun PrireRoActivity.editDialog() = screen()?.parentFragmentManager?.findFragmentByTag("event_lock_settings") as? EditLockDialog

    /**
     * Sets the three fields directly, without the keyboard, and then presses OK.
     */
    private fun EditLockDialog.fill(old: String, new: String, confirm: String) {
        val view = requireView()
        view.findViewById<TextView>(R.id.oldPasswordTextInputEditText).text = old
        view.findViewById<TextView>(R.id.newPasswordTextInputEditText).text = new
        view.findViewById<TextView>(R.id.newPasswordConfirmTextInputEditText).text = confirm
        view.findViewById<android.view.View>(R.id.ok).performClick()
    }

    /** Settings reached as a user does; the entry's dialog refuses a wrong old code, then stores the new one, which the lock then asks for. */
    @Test
    fun editLockEntryChangesTheEventCode() {
        launchApp().use { scenario ->
            ShadowLooper.idleMainLooper()
            // The app handles this broadcast by running its target; openappsettings navigates to
            // the settings screen, which is waited for next.
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://openappsettings"))
            waitUntil(scenario) { it.screen() is SettingsFragment && it.screen()!!.view != null }
            scenario.onActivity {
                val settings = it.screen() as SettingsFragment
                val entry = settings.findPreference<EditLockCodePreference>("")!!
                assertEquals("Event code", entry.title.toString()) // the event's text
                assertEquals("Settings", it.supportActionBar?.title) // the event's text (the stand-in's event texts)
                // Clicking the first preference row opens the edit dialog.
                val row = settings.listView.findViewHolderForAdapterPosition(0)!!.itemView
                row.performClick()
            }
            waitUntil(scenario) { it.editDialog()?.view != null }
            scenario.onActivity {
                val dialog = it.editDialog()!!
                // The dialog's buttons show the event's texts for OK and CANCEL.
                assertEquals(listOf("OK", "CANCEL"), listOf(R.id.ok, R.id.cancel).map { id -> dialog.requireView().findViewById<TextView>(id).text.toString() })
                // A wrong old code with matching new codes is refused: the old-code field shows an
                // error and the stored code stays 1234.
                dialog.fill("0000", "5678", "5678")
                assertNotNull(dialog.requireView().findViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout).error)
                assertEquals("1234", EventLockManager.loadLockData()!!.lockPassword)
                // The correct old code is accepted; the dialog then closes and 5678 is stored.
                dialog.fill("1234", "5678", "5678")
            }
            waitUntil(scenario) { it.editDialog() == null }
            assertEquals("5678", EventLockManager.loadLockData()!!.lockPassword)
            // the event lock now refuses the old code and opens with the new one
            LockSession.getInstance().setUnlocked(false)
            // Shows the lock under the tag event_lock_fragment, which the next wait looks for.
            scenario.onActivity { EventLockManager.showLock(LockCommand.SHOW_LOCK, it.supportFragmentManager) }
            waitUntil(scenario) { (it.supportFragmentManager.findFragmentByTag("event_lock_fragment") as? ShowLockFragment)?.view != null }
            scenario.onActivity {
                val lock = it.supportFragmentManager.findFragmentByTag("event_lock_fragment")!!
                val field = lock.requireView().findViewById<TextView>(R.id.password)
                field.text = "1234"
                // IME_ACTION_DONE submits the field as the keyboard's done key does; the old code
                // 1234 gets an error on the field.
                field.onEditorAction(EditorInfo.IME_ACTION_DONE)
                assertNotNull(lock.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
                field.text = "5678"
                field.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            // The lock fragment is removed once 5678 is accepted.
            waitUntil(scenario) { it.supportFragmentManager.findFragmentByTag("event_lock_fragment") == null }
            // an event without a lock: the settings offer no (blank) change-code entry
            AppComponents.eventRepository().event.manifest = emptyMap()
            // Leaves settings first, so the broadcast below builds a new settings screen that
            // reads the changed manifest.
            scenario.onActivity { it.navController.popBackStack() }
            waitUntil(scenario) { it.screen() !is SettingsFragment && it.screen()?.view != null }
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://openappsettings"))
            waitUntil(scenario) { it.screen() is SettingsFragment && it.screen()!!.view != null }
            // No preferences at all: the entry is left out rather than shown blank.
            scenario.onActivity { assertEquals(0, (it.screen() as SettingsFragment).preferenceScreen.preferenceCount) }
        }
    }

    /** After the event's tabs (and back through them): the settings and their change-code entry open. */
    @Test
    fun editLockEntryOpensAfterTheEventsTabs() {
        // Installs a navigation doc with two bottom-bar tabs, Home opening welcome and Agenda
        // opening agenda, so that the app shows a tab bar.
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "welcome"}}]},
                {"_id": "t2", "title": "Agenda", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "agenda"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "title": "Welcome", "headers": [], "elements": []},
            "agenda": {"_id": "agenda", "navtype": "enum_nav", "title": "Agenda", "headers": [], "elements": []}}""", Map::class.java) as Map<String, *>)
        // The finally block clears the navs so later tests start without this doc.
        try {
            launchApp().use { scenario ->
                ShadowLooper.idleMainLooper()
                // Goes to home and pops the whole graph, so the tab screen is the only destination
                // on the back stack.
                scenario.onActivity { it.navController.navigate(R.id.to_fragment_home, null, androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()) }
                waitUntil(scenario) { it.screen() is com.prirero.android.fragments.EnumNavFragment }
                // Visits tab 1, then home, then tab 1 again, waiting each time until the current
                // destination matches the tapped tab.
                for (tab in listOf(R.id.fragment_bottom_1, R.id.fragment_home, R.id.fragment_bottom_1)) {
                    scenario.onActivity { it.findViewById<android.view.View>(tab).performClick() }
                    waitUntil(scenario) { it.navController.currentDestination?.id == tab }
                }
                // Two back steps through the tab history; the wait below expects tab 1 to be the
                // destination afterwards.
                scenario.onActivity { it.navController.popBackStack(); it.navController.popBackStack() }
                waitUntil(scenario) { it.navController.currentDestination?.id == R.id.fragment_bottom_1 }
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", "prirero://openappsettings"))
                waitUntil(scenario) { it.screen() is SettingsFragment && it.screen()!!.view != null }
                scenario.onActivity { assertEquals(listOf("Settings"), shownBars(it)) } // its title on the one bar shown, not on the tab's
                // Opens the change-code dialog from the first row, as the other test does.
                scenario.onActivity { (it.screen() as SettingsFragment).listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
                waitUntil(scenario) { it.editDialog()?.view != null }
            }
        } finally {
            NavDocStore.instance.setAllNavs(null)
        }
    }
}
