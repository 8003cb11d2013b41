package com.prirero.android.ui

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.BrandingStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The app's start fetches its brand's branding from the platform (`GET /branding/<brand>`), and the
 * branding's theme colours the screens drawn before any event gives one (here the custom tab's bars).
 */
@RunWith(RobolectricTestRunner::class)
class BrandingTest {

    companion object {
        private lateinit var server: StubServer

        // The Application (which fetches the branding in onCreate) is made before each test's @Before.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun primaryColor() = ThemeHelper.getInstance().primaryColor()

    /** Tests share one ThemeHelper in this JVM: forget an event theme an earlier test stored, as a fresh start has none. */
    @Before
    fun forgetEventTheme() {
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
    }

    @Test
    fun startFetchesTheBrandingAndTheThemeColoursTheScreen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(intent).use { scenario ->
            val deadline = System.currentTimeMillis() + 10_000
            while (primaryColor() != 0xFF1E88E5.toInt() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(0xFF1E88E5.toInt(), primaryColor())

            scenario.onActivity { activity ->
                val uri = Uri.parse("https://example.org/")
                activity.navController.navigate(R.id.to_custom_tab, bundleOf(ChromeCustomTabsNavigator.URI_KEY to uri))
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(0xFF0D47A1.toInt(), started.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
                assertEquals(0xFF0D47A1.toInt(), started.getIntExtra(CustomTabsIntent.EXTRA_NAVIGATION_BAR_COLOR, 0))
            }
        }
        // The next start (sample.onCreate's branding steps) within the week takes the branding kept, with the platform out of reach.
        server.close()
        BrandingStore.brandingFlag.value = BrandingStore.loadBrandingFromRaw(ApplicationProvider.getApplicationContext<android.app.Application>().resources)
        val refresh = BrandingStore.refreshBranding()
        while (!refresh.isCompleted) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(0xFF1E88E5.toInt(), primaryColor())
    }
}
