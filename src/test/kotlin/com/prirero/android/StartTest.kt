package com.prirero.android

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts as Android starts it: the launcher activity of the manifest, with the real Application. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherActivityStartsWithTheApplicationAndShowsTheFirstScreen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(context is o.sample)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            scenario.onActivity { activity ->
                assertEquals(com.acura.travelhq.R.id.fragment_blank, activity.navController.currentDestination?.id)
            }
        }
    }
}
