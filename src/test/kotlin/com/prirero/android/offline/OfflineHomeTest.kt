package com.prirero.android.offline

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import o.NavStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 41: the offline home (NavStarter.OfflineHomeRoute, as the app opens it when the node cannot be reached) shows. */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeTest {

    @Test
    fun offlineHomeRouteShowsTheOfflineHome() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            scenario.onActivity { it.navController.navigate(NavStarter.OfflineHomeRoute()) }
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val screen = host.childFragmentManager.primaryNavigationFragment
                assertTrue(screen is OfflineHomeFragment && screen.view != null)
            }
        }
    }
}
