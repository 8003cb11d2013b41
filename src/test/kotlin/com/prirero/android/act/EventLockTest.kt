package com.prirero.android.act

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.EventLockManager
import app.LockSession
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.app.show.FingerprintDialog
import com.prirero.android.lock.data.LockUserData
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.EventLockPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.EventLockContract
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** The event lock: an event whose manifest asks for a lock (`event-lock`) shows it as the app comes to the front. */
@RunWith(RobolectricTestRunner::class)
class EventLockTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var event: PrireRoEvent

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        LockSession.getInstance().setUnlocked(false) // a fresh process: no event lock passed yet
    }

    @After
    fun stop() {
        NavDocStore.instance.setAllNavs(null)
        server.close()
    }

    /**
     * Makes the demo event (of the stand-in node, with the stand-in events' texts) the active one, with a lock in its settings; [code] is stored as its lock code when given.
     * [coldStart]: as an earlier run left it (the active record and its code), not yet current in this run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lockedEvent(maxAttempts: Int, code: String? = null, fingerprint: Boolean = false, coldStart: Boolean = false) {
        event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
            i18n = ObjectMapper().convertValue(ObjectMapper().readTree(server.data.get("events")).path("SUMMIT26").path("event").path("i18n"), Map::class.java) as Map<String, Any>,
            manifest = mapOf("event-lock" to mapOf("enabled" to true, "type" to "pin", "min_length" to 4,
                "max_failed_attempts" to maxAttempts, "fingerprint_allowed" to fingerprint)))
        if (coldStart) {
            runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEventRecord(event.also { it.isActiveEvent = true }) }
            lockPrefs().edit().putString(EventLockManager.keyFor(event), ObjectMapperFactory.getMapper().writeValueAsString(LockUserData(code))).commit()
            return
        }
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        if (code != null) assertTrue(EventLockManager.saveLockData(LockUserData(code)))
    }

    private fun launch(): ActivityScenario<PrireRoActivity> {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return ActivityScenario.launch<PrireRoActivity>(intent)
    }

    private fun waitUntil(scenario: ActivityScenario<PrireRoActivity>, done: (PrireRoActivity) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var ok = false
        while (!ok && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            scenario.onActivity { ok = done(it) }
            if (!ok) Thread.sleep(20)
        }
        assertTrue("timed out", ok)
    }

    private fun PrireRoActivity.lockScreen(): Fragment? = supportFragmentManager.findFragmentByTag("event_lock_fragment")

    private fun Fragment.enter(fieldId: Int, text: String, done: Boolean) {
        val field = requireView().findViewById<TextView>(fieldId)
        field.text = text
        if (done) field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun lockPrefs() = ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")

    @Suppress("DEPRECATION")
    private fun leftAttempts() = PreferenceManager.getDefaultSharedPreferences(context).getInt("eventLeftAttempts", -1)

    /** No code stored yet: the set-code screen asks for one (too short is refused), and the new code is kept for the event. */
    @Test
    fun lockedEventWithoutCodeAsksToSetOne() {
        lockedEvent(maxAttempts = 3)
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is SetLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "12", false)
                screen.enter(R.id.password_confirm, "12", true)
                assertNotNull(screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
                assertNull(EventLockManager.loadLockData())
                screen.enter(R.id.password, "4321", false)
                screen.enter(R.id.password_confirm, "4321", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
            assertEquals("4321", EventLockManager.loadLockData()!!.lockPassword)
        }
    }

    /**
     * A new user joins a locked event (the event-login page): its set-code screen comes at once, with the event's texts. The code
     * set holds while the app stays in front; on its return from the background the unlock screen asks for it again.
     */
    @Test
    fun joinedLockedEventAsksForACodeAndAgainAfterTheBackground() {
        app.ActivationPagePresenter.requirements = ArrayList() // the legal requirements an earlier test loaded
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        info.set<ObjectNode>("pages", ObjectMapper().readTree("""[{"type": "standard_plus", "title": "Event login", "pax_field": "email"}]"""))
        server.data.put("activation_info", info.toString())
        server.data.put("legal_requirements_demobrand", """{"legal_requirements": []}""")
        server.data.put("legal_requirements_demobrand_SUMMIT26", """{"legal_requirements": []}""")
        val events = ObjectMapper().readTree(server.data.get("events")) as ObjectNode
        (events.path("SUMMIT26").path("event") as ObjectNode).set<ObjectNode>("manifest",
            ObjectMapper().readTree("""{"event-lock": {"enabled": true, "type": "pin", "min_length": 4, "max_failed_attempts": 3}}"""))
        server.data.put("events", events.toString())
        // the device's id, by which the node knows the attendee again when the app's return refreshes the event
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        launch().use { scenario ->
            waitUntil(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.navController.currentDestination?.id == R.id.fragment_event_login }
            scenario.onActivity {
                it.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("summit26")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.lockScreen() is SetLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "12", false)
                screen.enter(R.id.password_confirm, "12", true)
                assertEquals("The code needs at least 4 characters.",
                    screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error.toString())
                screen.enter(R.id.password, "4321", false)
                screen.enter(R.id.password_confirm, "4321", true)
            }
            waitUntil(scenario) { it.lockScreen() == null && it.navController.currentDestination?.id == R.id.fragment_home }
            // to the background and back (the process lifecycle is driven by hand under Robolectric, as in AppLockTest)
            val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            scenario.moveToState(Lifecycle.State.CREATED)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "0000", true)
                assertEquals("Wrong code. Attempts left: 2", screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error.toString())
                screen.enter(R.id.password, "4321", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
        }
    }

    /** A code is stored: the unlock screen shows at a cold start (the event loaded after the activity resumed); a wrong code costs an attempt, the right one opens the event. */
    @Test
    fun wrongCodeCountsDownAndTheRightOneUnlocks() {
        lockedEvent(maxAttempts = 3, code = "1234", coldStart = true)
        val loaded = java.util.concurrent.CountDownLatch(1) // the start's load of the stored event ends after the activity has resumed
        AppComponents.database().transactionExecutor.execute { loaded.await() }
        launch().use { scenario ->
            loaded.countDown()
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "0000", true)
                assertEquals(2, leftAttempts())
                assertNotNull(screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
                screen.enter(R.id.password, "1234", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
            assertEquals(-1, leftAttempts())
            assertTrue(LockSession.getInstance().isUnlocked())
        }
    }

    /** With the event's fingerprint allowed, the unlock screen's toolbar opens the fingerprint dialog: a known finger opens the event. */
    @Test
    fun fingerprintOpensTheLock() {
        lockedEvent(maxAttempts = 3, code = "1234", fingerprint = true)
        val sensor = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(
            context.getSystemService(android.hardware.fingerprint.FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setHasEnrolledFingerprints(true)
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val menu = it.lockScreen()!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.header_layout).menu
                ((0 until menu.size()).map(menu::getItem).single { item -> item.title == "Use fingerprint" }
                    as androidx.appcompat.view.menu.MenuItemImpl).invoke()
            }
            waitUntil(scenario) { it.lockScreen()?.childFragmentManager?.findFragmentByTag(FingerprintDialog.TAG)?.isResumed == true }
            sensor.authenticationSucceeds()
            waitUntil(scenario) { it.lockScreen() == null }
            assertTrue(LockSession.getInstance().isUnlocked())
            assertTrue(EventLockManager.loadLockData()!!.useFingerprint)
        }
    }

    /** The last attempt gone: the event and its stored code are removed (from the encrypted store they live in), the spent count is reset and the view is sent to the event list. */
    @Test
    fun noAttemptsLeftClearsTheEvent() {
        lockedEvent(maxAttempts = 1, code = "1234")
        var eventListShown = false
        val screen = object : EventLockContract.View {
            override fun showFingerprintDialogOnResume(useFingerprint: Boolean) = Unit
            override fun disableFingerprintAuth() = Unit
            override fun showError(message: String) = Unit
            override fun hideView() = Unit
            override fun showEventList() {
                eventListShown = true
            }
        }
        val presenter = EventLockPresenter(EventLockManager, event, screen)
        presenter.loadLeftAttempts()
        assertTrue(lockPrefs().contains(EventLockManager.keyFor(event)))
        presenter.checkPassword("9999")
        val deadline = System.currentTimeMillis() + 10_000
        while (!eventListShown && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(eventListShown)
        assertFalse(lockPrefs().contains(EventLockManager.keyFor(event)))
        assertEquals(-1, leftAttempts()) // the next locked event gets its full attempts
        assertNull(runBlocking(Dispatchers.IO) { AppComponents.eventRepository().findEvent("demo-event", "p1") })
    }
}
