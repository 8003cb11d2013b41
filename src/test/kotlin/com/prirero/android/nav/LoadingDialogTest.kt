/*
 * Opens an enum_nav "menu" and then a downloading_nav "download" by broadcasting opennav twice. It
 * checks that the loading screen shows as a dialog with the doc's title and the definite circle
 * bar, with the other progress bar hidden, and then presses Cancel. After idling, it checks that
 * the nav controller is back on fragment_enum, that no LoadingFragment is left in the nav host,
 * and that the EnumNavFragment is the primary fragment and shown. Only NavDocStore is reset
 * afterwards; no stub server is started.
 */
package com.prirero.android.nav

import android.content.Intent
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.LoadingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore

/**
 * A downloading_nav doc opened over a screen shows the loading dialog (the doc's title, progress and Cancel); Cancel
 * closes it and the app is back on the screen it was opened from, in step with the nav controller.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
    }

    /**
     * Broadcasts the function and then idles, so the navigation has run before the caller checks
     * anything.
     */
    private fun opennav(navId: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"$navId"}""")
        )
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun loadingDialogShowsOverTheScreenAndCancelReturnsToIt() {
        NavDocStore.instance.setAllNavs(mapOf(
            "menu" to mapOf("_id" to "menu", "navtype" to "enum_nav", "title" to "Menu", "headers" to emptyList<Any>(), "elements" to emptyList<Any>()),
            "download" to mapOf("_id" to "download", "navtype" to "downloading_nav", "title" to "Downloading"),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // Opening the menu first gives the dialog a screen to sit over and return to.
            opennav("menu")
            opennav("download")
            lateinit var loading: LoadingFragment
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_loading, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                // single() fails the test if there is no LoadingFragment, or more than one.
                loading = host.childFragmentManager.fragments.filterIsInstance<LoadingFragment>().single()
                // showsDialog alone only says the fragment would show as a dialog; isShowing
                // checks that the dialog is actually up.
                assertTrue("shown as a dialog", loading.showsDialog && loading.dialog!!.isShowing)
                val root = loading.requireView()
                assertEquals("the doc's title", "Downloading", root.findViewById<TextView>(R.id.loading_title).text.toString())
                // The definite circle bar is visible and loading_progressBar is gone, so only one
                // kind of progress shows.
                assertEquals(View.VISIBLE, root.findViewById<ProgressBar>(R.id.definite_circle_bar).visibility)
                assertEquals(View.GONE, root.findViewById<ProgressBar>(R.id.loading_progressBar).visibility)
                root.findViewById<Button>(R.id.cancel_button).performClick()
            }
            // Idled so that the dismissal and back-stack pop set off by Cancel can complete.
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_enum, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                // The fragments agree with the destination id: the dialog's fragment is gone, not
                // just hidden.
                assertFalse(host.childFragmentManager.fragments.any { it is LoadingFragment })
                val screen = host.childFragmentManager.primaryNavigationFragment
                assertTrue(screen is EnumNavFragment && screen.requireView().isShown)
            }
        }
    }
}
