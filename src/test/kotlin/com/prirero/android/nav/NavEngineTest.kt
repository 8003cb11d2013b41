package com.prirero.android.nav

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.models.navdoc.NavDoc
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * A prirero:// function that content, menus or push handlers broadcast runs on the screen the activity shows;
 * `opennav` opens the screen of the nav doc's type (NavDirectionsType) with the doc as its argument.
 */
@RunWith(RobolectricTestRunner::class)
class NavEngineTest {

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

    /**
     * Broadcasts the target with the same action the other tests use for prirero functions, then
     * idles the main looper so the resulting navigation completes before the next check.
     */
    private fun run(scenario: ActivityScenario<PrireRoActivity>, target: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target)
        )
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun opennavOpensTheScreenOfTheDocsTypeAndUnknownTypesOpenTheBlankScreen() {
        NavDocStore.instance.setAllNavs(mapOf(
            "downloads" to mapOf("_id" to "downloads", "navtype" to "downloading_nav", "title" to "Downloads"),
            "odd" to mapOf("_id" to "odd", "navtype" to "no_such_nav"),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            run(scenario, """prirero://opennav?{"nav_id":"downloads"}""")
            scenario.onActivity { activity ->
                val entry = activity.navController.currentBackStackEntry!!
                assertEquals(R.id.fragment_loading, entry.destination.id)
                // The argument is read back as a serialized NavDoc, and its id must equal the
                // doc's _id.
                assertEquals("downloads", (entry.arguments?.getSerializable("nav_doc") as NavDoc).id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                // The loading destination is found among the nav host's child fragments even
                // though it is a dialog destination.
                assertTrue(host.childFragmentManager.fragments.any { it is LoadingFragment })  // a dialog destination
            }
            run(scenario, """prirero://opennav?{"nav_id":"odd"}""")
            // no_such_nav matches no screen type, so opennav lands on the blank screen.
            scenario.onActivity { assertEquals(R.id.fragment_blank, it.navController.currentDestination?.id) }
            // An action no handler knows does nothing (EmptyFunction).
            run(scenario, "prirero://nosuchaction")
            // Still on the blank screen: the unknown action changed nothing.
            scenario.onActivity { assertEquals(R.id.fragment_blank, it.navController.currentDestination?.id) }
        }
    }
}
