/*
 * Drives the offline dialog through Robolectric's shadowed ConnectivityManager. Each test first
 * reports an active Wi-Fi network and waits until the app's connectivity monitor reads Connected.
 * It then drops the connection by calling onLost on every registered network callback. The dialog
 * is found as an OfflineDialog fragment in the activity's fragment manager and handled through its
 * Compose texts. The background test also reads OfflineManager's offlinePending, which holds a
 * loss seen while the activity is stopped until the activity resumes.
 */
package com.prirero.android.offline

import com.prirero.android.launchApp
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.prirero.android.PrireRoActivity
import com.prirero.android.conv.OpenedScreenTest
import common.OfflineManager
import o.ServiceLocator
import o.Translator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A lost connection shows the offline dialog (its text, its close button), which the user closes; a connection
 * lost while the app is in the background shows it when the app comes back.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineDialogTest : OpenedScreenTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Looked up again on each use from the context OpenedScreenTest provides.
     */
    private val manager get() = context.getSystemService(ConnectivityManager::class.java)

    private fun launch(): ActivityScenario<PrireRoActivity> {
        // Giving the active network Wi-Fi capabilities makes the app start Connected, so the later
        // loss is a change the monitor sees.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        return launchApp().also {
            idleUntil { ServiceLocator.connectivity().observeState().value == app.ConnectionState.Connected }
        }
    }

    private fun loseConnection() {
        // Calls every callback the app registered, as the platform does when a network goes away.
        // activeNetwork!! relies on the shadow still reporting a network.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
    }

    /**
     * Returns null when no OfflineDialog fragment is attached. An attached fragment's dialog can
     * still be hidden, which is why callers check isShowing.
     */
    private fun dialog(scenario: ActivityScenario<PrireRoActivity>): OfflineDialog? {
        var dialog: OfflineDialog? = null
        scenario.onActivity { activity -> dialog = activity.supportFragmentManager.fragments.filterIsInstance<OfflineDialog>().firstOrNull() }
        return dialog
    }

    @Test
    fun lostConnectionShowsTheOfflineDialogWhichCloses() {
        launch().use { scenario ->
            loseConnection()
            // Steps the clock in 500 ms rounds so that delayed work queued by the loss gets to
            // run.
            idleUntil(clockStepMillis = 500) { dialog(scenario)?.dialog?.isShowing == true }
            compose.onNodeWithText(Translator.instance.translate("offline.offline")).assertExists()
            compose.onNodeWithText(Translator.instance.translate("general.close")).performClick()
            idleUntil { dialog(scenario)?.dialog?.isShowing != true }
            assertFalse(dialog(scenario)?.dialog?.isShowing == true)
        }
    }

    @Test
    fun connectionLostInTheBackgroundShowsTheDialogOnReturn() {
        launch().use { scenario ->
            scenario.moveToState(Lifecycle.State.CREATED)
            loseConnection()
            idleUntil(clockStepMillis = 500) { OfflineManager.get().offlinePending }
            // While the activity is stopped, no dialog fragment is added; the loss is only
            // recorded as pending.
            assertNull(dialog(scenario))
            scenario.moveToState(Lifecycle.State.RESUMED)
            idleUntil { dialog(scenario)?.dialog?.isShowing == true }
            assertTrue(dialog(scenario)!!.dialog!!.isShowing)
            // Showing the dialog on resume clears the pending flag.
            assertFalse(OfflineManager.get().offlinePending)
        }
    }
}
