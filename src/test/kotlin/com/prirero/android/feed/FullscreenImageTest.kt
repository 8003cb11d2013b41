/*
 * Opens a feed image in the full-screen viewer and checks both the image load and the back button.
 * The test launches the app and navigates with to_fragment_fullscreen_image, using arguments from
 * FullscreenImageFragment.fullscreenArgs for an image URL on the StubServer. It then polls the
 * server's media request counts until that image has been asked for. Next it checks the
 * destination, that the preview is shown with a single bar, and taps the toolbar's navigation
 * button. Finally it checks that the start destination and the landing page's bar are back.
 */
package com.prirero.android.feed

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.shownBars
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.feed.FullscreenImageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * A feed image opened through the app's nav action `to_fragment_fullscreen_image` with the viewer's own
 * arguments is fetched from the server and shown over the whole screen; the toolbar's back icon returns.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenImageTest {

    /**
     * A fresh server is started before each test and closed after it.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Reads media.requests.<path> from the server's data. When that path has no entry, Jackson's
     * `path` gives a missing node whose asInt is 0.
     */
    private fun requests(path: String): Int =
        ObjectMapper().readTree(server.data.get("media")).path("requests").path(path).asInt()

    @Test
    fun feedImageOpensFullscreenFromTheServerAndBackReturns() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // Records the destination before navigating, so the return can be checked against it.
            var start = 0
            scenario.onActivity { activity ->
                start = activity.navController.currentDestination!!.id
                activity.navController.navigate(
                    R.id.to_fragment_fullscreen_image,
                    FullscreenImageFragment.fullscreenArgs(server.baseUrl() + "/media/feed/post-1.png")
                )
            }
            // Polls for up to 10 s: each round runs the due main-looper messages and then sleeps
            // 20 ms of real time.
            val deadline = System.currentTimeMillis() + 10_000
            while (requests("feed/post-1.png") == 0 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            // At least one request shows the viewer fetched the image from the server.
            assertTrue(requests("feed/post-1.png") >= 1)
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_fullscreen_image, activity.navController.currentDestination?.id)
                val image = activity.findViewById<android.view.View>(R.id.imagePreview)
                assertTrue(image.isShown)
                // Exactly one bar is shown while the image is open.
                assertEquals(1, shownBars(activity).size) // its own bar alone
                (image.parent as android.view.View).findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
                    // The navigation icon's button is the toolbar's first image button
                    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                        .first { it is android.widget.ImageButton }.performClick()
                }
            }
            // Runs the back navigation the tap posted.
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(start, activity.navController.currentDestination?.id)
                assertEquals(listOf("PrireRo"), shownBars(activity)) // the landing page's bar again
            }
        }
    }
}
