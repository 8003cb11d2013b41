/*
 * Checks that an opennav target sent to the running main activity opens the enum page for an
 * enum_nav doc held in NavDocStore. A fresh stub server is started for each test. The nav store is
 * emptied afterwards, so docs set here do not reach other tests.
 */
package com.prirero.android.nav

import android.content.Intent
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.EnumNavFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** An enum_nav doc opened by opennav shows the enum page (its rows go into the page's content container). */
@RunWith(RobolectricTestRunner::class)
class EnumNavTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    @Test
    fun opennavOfAnEnumDocShowsTheEnumPage() {
        // Registers a minimal enum_nav doc under the id "menu", with no headers or elements; the
        // opennav target below names that id.
        NavDocStore.instance.setAllNavs(mapOf(
            "menu" to mapOf("_id" to "menu", "navtype" to "enum_nav", "title" to "Menu", "headers" to emptyList<Any>(), "elements" to emptyList<Any>()),
        ))
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from the application context.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // LocalBroadcastManager queues this broadcast on the main looper; the idle that
            // follows delivers it and runs the navigation.
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"menu"}""")
            )
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_enum, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val screen = host.childFragmentManager.primaryNavigationFragment
                assertTrue(screen is EnumNavFragment)
                // Only the content container's presence is checked, since an empty elements list
                // puts no rows into it.
                assertNotNull(screen!!.requireView().findViewById<LinearLayout>(R.id.content))
            }
        }
    }
}
