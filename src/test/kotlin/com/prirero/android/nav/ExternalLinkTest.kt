/*
 * Checks that navigating with the to_custom_tab action starts a view intent for a link and leaves
 * the nav destination unchanged, and that the same action without a link starts nothing. Each test
 * launches the app from its package launch intent and reads the started intents off the activity's
 * Robolectric shadow.
 */
package com.prirero.android.nav

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An external link (`to_custom_tab`) opens in a custom tab and adds nothing to the back stack. */
@RunWith(RobolectricTestRunner::class)
class ExternalLinkTest {

    /**
     * Builds the intent from the package manager's launcher entry rather than naming the activity
     * class, so the scenario starts whatever the manifest marks as launcher. The !! fails the test
     * at once if there is no such entry.
     */
    private fun launch(): ActivityScenario<PrireRoActivity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return ActivityScenario.launch(intent)
    }

    @Test
    fun customTabOpensTheLinkWithoutLeavingTheScreen() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val before = activity.navController.currentDestination?.id
                // The query string stays in the uri, so the check on started.data shows the whole
                // link reaches the intent.
                val uri = Uri.parse("https://example.org/agenda?day=2")
                activity.navController.navigate(R.id.to_custom_tab, bundleOf(ChromeCustomTabsNavigator.URI_KEY to uri))

                // nextStartedActivity takes the oldest intent the shadow recorded, or null if none
                // was started; a destination change alone records nothing here.
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, started.action)
                assertEquals(uri, started.data)
                // The default of true makes this check fail when the extra is missing, so the
                // share menu item has to be set explicitly to false.
                assertFalse(started.getBooleanExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true))
                // The destination id is the same before and after, so the custom tab put no entry
                // on the back stack.
                assertEquals(before, activity.navController.currentDestination?.id)
            }
            // Checked after onActivity returns: in this run, starting the tab does not take the
            // app's own activity out of the resumed state.
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
        }
    }

    @Test
    fun customTabWithoutLinkStartsNothing() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                activity.navController.navigate(R.id.to_custom_tab)
                // With no URI_KEY argument the navigator starts nothing, so the shadow has no
                // intent queued.
                assertNull(shadowOf(activity).nextStartedActivity)
            }
        }
    }
}
