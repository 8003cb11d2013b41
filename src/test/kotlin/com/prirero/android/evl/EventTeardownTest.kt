/*
 * Checks where the teardown broadcast sends the user. The test launches the activity from the
 * package's own launch intent and then sends the local teardown broadcast twice. After each
 * broadcast it reads the navigation controller's current destination. With the to-landing flag
 * false the app must be on the event list, and with it true on the landing page.
 */
package com.prirero.android.evl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** An event torn down (session lost, access revoked) leaves for the event list, or for the landing page when no event is left. */
@RunWith(RobolectricTestRunner::class)
class EventTeardownTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun teardownBroadcastOpensTheEventListOrTheLanding() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            fun teardown(toLanding: Boolean): Int? {
                // The action and the extra key are literal strings here, so they must equal the
                // ones the app's receiver registers and reads.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
                        .putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", toLanding),
                )
                // LocalBroadcastManager delivers on the main looper, so idling runs the receiver
                // and the navigation it triggers before the destination is read.
                ShadowLooper.idleMainLooper()
                var destination: Int? = null
                // onActivity runs its block before returning, so the captured destination is set
                // by the next line.
                scenario.onActivity { destination = it.navController.currentDestination?.id }
                return destination
            }
            assertEquals(R.id.fragment_event_list, teardown(toLanding = false))
            assertEquals(R.id.fragment_landing, teardown(toLanding = true))
        }
    }
}
