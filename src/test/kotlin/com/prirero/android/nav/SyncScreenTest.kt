/*
 * Seeds the stub server with an account, saves a matching account in the app's event repository,
 * opens the event list route as if coming from onboarding, and polls for up to ten seconds for a
 * SyncFragment with a view. It then checks that the fragment's loading screen is set, that
 * text_loading shows the translated general.loading_data string, and that loading_view is visible.
 * The fake key store is installed before the server starts and before any account is saved.
 */
package com.prirero.android.nav

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.Translator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The sync screen's views are run by its presenter, o.LoadingScreen (loading text, themed loading view). */
@RunWith(RobolectricTestRunner::class)
class SyncScreenTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Installed before anything in the test can reach the Android key store, which Robolectric
        // does not provide on its own.
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // The token here matches the one saved in the repository below.
        server.data.put("accounts", """{"ada@example.com": {"password": "pw", "token": "ada-token"}}""")
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun theSyncScreenShowsItsPresentersLoadingText() {
        // runBlocking on Dispatchers.IO does the save off the main thread and finishes it before
        // the app launches.
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveAccount(DBAccount(id = "ada@example.com", token = "ada-token"))
        }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            scenario.onActivity { it.navController.navigate(EventListFragment.eventListRoute(openedFromOnboarding = true)) }
            var shown: SyncFragment? = null
            val deadline = System.currentTimeMillis() + 10_000
            // Unlike the list tests' waitFor, this loop looks fragments up inside onActivity on
            // each pass. It stops once a SyncFragment has a view, or after ten seconds.
            while (shown == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                    shown = host.fragments.firstOrNull { it is SyncFragment && it.view != null } as SyncFragment?
                }
                if (shown == null) Thread.sleep(20)
            }
            // The !! fails the test if the deadline passed without a sync screen.
            val sync = shown!!
            assertTrue(sync.loadingScreen != null)
            val root = sync.requireView()
            // Compared with Translator's own output rather than fixed text, so the check does not
            // depend on the language in use.
            assertEquals(Translator.instance.translate("general.loading_data"), root.findViewById<TextView>(R.id.text_loading).text.toString())
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.loading_view).visibility)
        }
    }
}
