package com.prirero.android.act

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.lock.app.show.FingerprintDialog
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties
import o.AppLockManager
import o.AppLockUserData
import o.LockManager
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
import stubs.server.StubServer
import java.time.Duration

/** The app lock: setting its code, unlocking with it, and the recovery e-mail once the attempts are used up. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // the legal requirements an earlier test loaded are shared by every activation page
        app.ActivationPagePresenter.requirements = ArrayList()
        // a new process has no event's texts and no activation info's yet (an earlier test's stay in the JVM's statics)
        o.Translator.instance.update(null)
        o.TrackingConsent::class.java.getDeclaredField("i18n").apply { isAccessible = true }.set(null, null)
        o.TrackingConsent.loadedTexts = androidx.lifecycle.MutableLiveData() // (its post of an earlier test's texts may be left undelivered)
    }

    @After
    fun stop() {
        server.close()
        // the JVM's one lock manager keeps the switched-on lock's properties: a later test's start reads the shipped asset's again
        forgetManagerProperties()
        LockManager::class.java.getDeclaredField("cachedProperties").apply { isAccessible = true }.set(ServiceLocator.lockManager(), null)
        // the event theme a test stored stays in the JVM's one ThemeHelper: a fresh start has none
        com.prirero.android.helpers.ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }
            .set(com.prirero.android.helpers.ThemeHelper.getInstance(), null)
    }

    private fun forgetManagerProperties() =
        AppLockManager::class.java.getDeclaredField("properties").apply { isAccessible = true }.set(AppLockManager.getInstance(), null)

    /** The app's lock as its bundle configures it, switched on (the shipped asset has it off). */
    private fun enableLock(maxAttempts: Int = 3, fingerprint: Boolean = false) {
        forgetManagerProperties()
        val field = LockManager::class.java.getDeclaredField("cachedProperties").apply { isAccessible = true }
        field.set(ServiceLocator.lockManager(), LockProperties(isLockEnabled = true, lockType = "pin", lockTitle = "app_lock.label.title",
            minLength = 4, maxFailedAttempts = maxAttempts, isFingerprintAllowed = fingerprint))
        AppLockManager.getInstance().loadProperties()
        AppLockManager.getInstance().relock() // as on the app's return from the background
    }

    private fun launch(): ActivityScenario<PrireRoActivity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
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

    private fun PrireRoActivity.lockScreen(): Fragment? = supportFragmentManager.findFragmentByTag("app_lock_fragment")

    /** Taps the toolbar action of the unlock screen that shows [title]. */
    private fun Fragment.tapMenu(title: String) {
        val menu = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.header_layout).menu
        ((0 until menu.size()).map(menu::getItem).single { it.title == title } as androidx.appcompat.view.menu.MenuItemImpl).invoke()
    }

    private fun Fragment.enter(fieldId: Int, text: String, done: Boolean) {
        val field = requireView().findViewById<TextView>(fieldId)
        field.text = text
        if (done) field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * The brand's lock on, as the app loads it at its start: the set-code screen comes first (a code confirmed wrong is
     * refused); once the code is set the app goes on, and on each return from the background the unlock screen asks for it.
     */
    @Test
    fun brandLockSetsTheCodeAtTheFirstStartAndAsksForItOnEachReturn() {
        // a fresh process: the lock manager has no properties yet and no lock screen was passed
        forgetManagerProperties()
        AppLockManager.getInstance().relock()
        LockManager::class.java.getDeclaredField("cachedProperties").apply { isAccessible = true }.set(ServiceLocator.lockManager(),
            LockProperties(isLockEnabled = true, lockType = "pin", lockTitle = "app_lock.label.title", minLength = 4, maxFailedAttempts = 3))
        // the activation info (the lock's texts) comes only once the lock screen is up, as over a device's slower network
        val screenUp = java.util.concurrent.CountDownLatch(1)
        val activationServer = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/activation_info") { exchange ->
                screenUp.await(10, java.util.concurrent.TimeUnit.SECONDS)
                val body = server.data.get("activation_info")!!.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("activation_settings", 0).edit()
            .putString("activation_server", "http://127.0.0.1:${activationServer.address.port}").commit()
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is SetLockFragment && it.lockScreen()!!.view != null }
            screenUp.countDown()
            waitUntil(scenario) { it.lockScreen()!!.requireView().findViewById<TextView>(R.id.lock_title).text.toString() == "App lock" }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "1234", false)
                screen.enter(R.id.password_confirm, "1243", true)
                assertNull(ServiceLocator.lockManager().settings())
                screen.enter(R.id.password_confirm, "1234", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
            assertEquals("1234", ServiceLocator.lockManager().settings()!!.lockPassword)
            // to the background and back (the process lifecycle is driven by hand under Robolectric, as in EventRefreshTest)
            val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
            process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
            process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                assertEquals("Enter your code", screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).hint.toString())
                screen.enter(R.id.password, "1234", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
        }
        activationServer.stop(0)
    }

    /** The lock is on and no code is set: the set-lock screen takes the new code, then the app (and a waiting alert) goes on. */
    @Test
    fun setLockTakesTheNewCodeAndLetsTheAppGoOn() {
        // the active event's theme: the set-lock screen's background falls back to its toolbar colour
        com.prirero.android.helpers.ThemeHelper.getInstance().eventTheme = com.prirero.android.models.EventTheme(
            ObjectMapper().readTree("{\"default\":{\"tool_bar\":{\"background_color\":\"#FF0D47A1\"}}}"), false)
        launch().use { scenario ->
            // once the app is in front and its resume has read the lock's properties (it would show the unlock screen first)
            waitUntil(scenario) { ServiceLocator.lockManager().cachedProperties != null }
            scenario.onActivity { (it.lockScreen() as? androidx.fragment.app.DialogFragment)?.dismissNow() } // (a lock left on by an earlier test)
            enableLock()
            var alertShown = false
            scenario.onActivity { activity ->
                val lock = AppLockManager.getInstance()
                assertTrue(lock.isLockActive())
                assertFalse(AppLockManager.isSuppressed())
                lock.runWhenUnlocked { alertShown = true }
                lock.handleCommand(LockCommand.SHOW_SET_LOCK, activity.supportFragmentManager)
            }
            waitUntil(scenario) { it.lockScreen() is SetLockFragment && it.lockScreen()!!.view != null }
            // too short: nothing saved, the length error shows
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "12", false)
                screen.enter(R.id.password_confirm, "12", true)
                assertNotNull(screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
                assertNull(ServiceLocator.lockManager().settings())
            }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "1234", false)
                screen.enter(R.id.password_confirm, "1234", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
            assertEquals("1234", ServiceLocator.lockManager().settings()!!.lockPassword)
            assertTrue(alertShown)
            assertTrue(AppLockManager.isSuppressed())
        }
    }

    /**
     * A wrong code costs an attempt and says how many are left, down to none; the right one opens the app and restores
     * the attempts.
     */
    @Test
    fun unlockCountsWrongCodesAndOpensWithTheRightOne() {
        enableLock(maxAttempts = 3)
        ServiceLocator.lockManager().saveLockPassword(o.LockPassword("1234")) {}
        launch().use { scenario ->
            // the app comes to the front (PrireRoActivity.onResume): its lock listener hears the lock's properties and shows the unlock screen
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity {
                val screen = it.lockScreen()!!
                screen.enter(R.id.password, "0000", true)
                assertEquals(2, ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1))
                assertNotNull(screen.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
                // used up (no account to mail the reset to, so the field stays): a further wrong code keeps them used up
                repeat(3) { screen.enter(R.id.password, "0000", true) }
                assertEquals(0, ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1))
                screen.enter(R.id.password, "1234", true)
            }
            waitUntil(scenario) { it.lockScreen() == null }
            assertEquals(-1, ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", 0))
            assertTrue(AppLockManager.isSuppressed())
        }
    }

    /** The unlock screen comes up over a window that keeps the keyboard down until its code field asks for it. */
    @Test
    fun unlockScreenKeepsTheKeyboardDown() {
        enableLock()
        ServiceLocator.lockManager().saveLockPassword(o.LockPassword("1234")) {}
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment }
            scenario.onActivity {
                assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                    it.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
            }
        }
    }

    /**
     * With the last attempt gone the code field goes away and the reset link is mailed to the accounts: here the one a new
     * user's e-mail activation kept.
     */
    @Test
    fun lastWrongCodeSendsTheRecoveryEmail() {
        server.data.put("legal_requirements_demobrand", """{"legal_requirements": []}""")
        launch().use { scenario ->
            waitUntil(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.navController.currentDestination?.id == R.id.fragment_email_login }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailTextInput).setText("ann@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.navController.currentDestination?.id == R.id.fragment_email_success }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.pinEditText).setText(ObjectMapper().readTree(server.data.get("mails"))[0]["pin"].asText())
                it.findViewById<EditText>(R.id.pinEditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            waitUntil(scenario) { it.navController.currentDestination?.id == R.id.fragment_event_list }
            enableLock(maxAttempts = 1)
            ServiceLocator.lockManager().saveLockPassword(o.LockPassword("1234")) {}
            scenario.onActivity { AppLockManager.getInstance().handleCommand(LockCommand.SHOW_LOCK, it.supportFragmentManager) }
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity { it.lockScreen()!!.enter(R.id.password, "9999", true) }
            waitUntil(scenario) { server.data.get("app_lock_resets") != null }
            val reset = ObjectMapper().readTree(server.data.get("app_lock_resets"))[0]
            val token = String(android.util.Base64.decode(reset["token"].asText(), android.util.Base64.NO_WRAP))
            val stored = ServiceLocator.preferences("appLockPreferences").getString("resetAppCode", "")!!
            assertEquals(stored.substringAfterLast(';') + ";ann@example.com", token)
            scenario.onActivity {
                val screen = it.lockScreen()!!.requireView()
                assertEquals(android.view.View.GONE, screen.findViewById<TextInputLayout>(R.id.passwordTextInputLayout).visibility)
                assertTrue(screen.findViewById<TextView>(R.id.alert).text.contains("ann@example.com"))
            }
        }
    }

    /**
     * The unlock screen's toolbar offers changing the code: its dialog (also once the screen turned) refuses a wrong old
     * code, then saves the new one.
     */
    @Test
    fun unlockScreenChangesTheCode() {
        enableLock(maxAttempts = 3)
        ServiceLocator.lockManager().saveLockPassword(o.LockPassword("1234")) {}
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity { it.lockScreen()!!.tapMenu("Change the code") }
            waitUntil(scenario) { it.supportFragmentManager.findFragmentByTag(ShowLockFragment.EDIT_CODE_TAG)?.view != null }
            // the screen turned with the dialog open: the dialog comes back without the dismiss listener its opener set
            scenario.recreate()
            waitUntil(scenario) { it.supportFragmentManager.findFragmentByTag(ShowLockFragment.EDIT_CODE_TAG)?.view != null }
            fun change(old: String) = scenario.onActivity {
                val dialog = it.supportFragmentManager.findFragmentByTag(ShowLockFragment.EDIT_CODE_TAG)!!
                dialog.enter(R.id.oldPasswordTextInputEditText, old, false)
                dialog.enter(R.id.newPasswordTextInputEditText, "5678", false)
                dialog.enter(R.id.newPasswordConfirmTextInputEditText, "5678", false)
                dialog.requireView().findViewById<android.widget.Button>(R.id.ok).performClick()
            }
            change("0000")
            assertEquals("1234", ServiceLocator.lockManager().settings()!!.lockPassword)
            assertEquals(2, ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1))
            change("1234")
            waitUntil(scenario) { it.supportFragmentManager.findFragmentByTag(ShowLockFragment.EDIT_CODE_TAG) == null }
            assertEquals("5678", ServiceLocator.lockManager().settings()!!.lockPassword)
        }
    }

    /** With the fingerprint allowed, the unlock screen's toolbar opens the fingerprint dialog: a known finger opens the app. */
    @Test
    fun fingerprintOpensTheLock() {
        enableLock(fingerprint = true)
        ServiceLocator.lockManager().saveLockPassword(o.LockPassword("1234")) {}
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val sensor = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(
            context.getSystemService(android.hardware.fingerprint.FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setHasEnrolledFingerprints(true)
        launch().use { scenario ->
            waitUntil(scenario) { it.lockScreen() is ShowLockFragment && it.lockScreen()!!.view != null }
            scenario.onActivity { it.lockScreen()!!.tapMenu("Use fingerprint") }
            waitUntil(scenario) { it.lockScreen()?.childFragmentManager?.findFragmentByTag(FingerprintDialog.TAG)?.isResumed == true }
            sensor.authenticationSucceeds()
            waitUntil(scenario) { it.lockScreen() == null }
            assertTrue(ServiceLocator.lockManager().settings()!!.useFingerprint)
            assertTrue(AppLockManager.isSuppressed())
        }
    }
}
