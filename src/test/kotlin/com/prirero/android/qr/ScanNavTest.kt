/*
 * Two Robolectric tests start the app from its launch intent, build a scan_nav NavDoc from a plain
 * map with Jackson, and open the scan fragment with the arguments NavStarter.buildArguments makes
 * from that doc. The first test pumps the main looper until the QR image view is visible. It then
 * checks that the view holds a bitmap and that a click on it shows the full-screen container. The
 * second test runs once per position word. Each run checks the web-view panel's RelativeLayout
 * rules and its scroll bar, then opens a second scan screen on top and checks what that screen's
 * panel holds.
 */
package com.prirero.android.qr

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import o.NavStarter
import o.RequestInterceptingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Scan_nav shows the user's own QR code — the data source's `qr.img` template, rendered and encoded by
 * QrCodeTask — and a tap on it opens it full screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScanNavTest {

    @Test
    fun scanScreenShowsTheOwnQrCodeAndATapEnlargesIt() {
        // The application context is not an activity, so the launch intent needs
        // FLAG_ACTIVITY_NEW_TASK before it can start one.
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // convertValue maps the nested map onto NavDoc: ds.qr.img carries the QR template
        // "badge-42".
        val doc = ObjectMapper().convertValue(mapOf("navtype" to "scan_nav", "title" to "Scan",
            "ds" to mapOf("qr" to mapOf("img" to "badge-42"))), NavDoc::class.java)
        ActivityScenario.launch<PrireRoActivity>(intent).use { scenario ->
            scenario.onActivity { it.navController.navigate(R.id.to_fragment_scan, NavStarter.buildArguments(doc)) }
            var qr: ImageView? = null
            // The QR shows only after later work, so this loop polls for it; the 10_000 ms cap
            // makes a QR that never appears fail at the assert below instead of hanging the test.
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline) {
                // This runs the tasks queued on the main looper, so results posted there reach the
                // view.
                ShadowLooper.idleMainLooper()
                // The view is looked up again on each pass, because it may not exist yet on the
                // first one.
                scenario.onActivity { qr = it.findViewById(R.id.image_qr_code) }
                if (qr?.visibility == View.VISIBLE) break
                // The sleep gives work off the main thread time to finish before the next poll.
                Thread.sleep(20)
            }
            // If the view was never found, qr is still null here, and the !! fails the test.
            assertEquals(View.VISIBLE, qr!!.visibility)
            // The encoded QR must sit in the view as a BitmapDrawable; any other drawable type
            // fails with a ClassCastException.
            assertNotNull((qr!!.drawable as BitmapDrawable).bitmap)

            // performClick runs the click listener at once, so the full-screen container can be
            // checked right after it.
            qr!!.performClick()
            scenario.onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.qr_container_screen).visibility) }
        }
    }

    /**
     * The scan screen with its web-view panel: "bottom" (in any case) moves it to the bottom; another word keeps it on top.
     * A scroll flag that is no boolean (1) leaves the page's scrolling off.
     * A second scan screen of the same page, opened on top, keeps the page the pool hands it from the screen below.
     */
    @Test
    fun webViewPanelMovesToTheBottomOnlyWhenAskedFor() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // "Bottom" checks that the word matches whatever its case; "below" checks that any other
        // word keeps the panel on top.
        for ((position, bottom) in listOf("Bottom" to true, "below" to false)) {
            // scroll_enabled is the number 1, not a boolean, so the panel's scroll bar is expected
            // to stay off.
            val doc = ObjectMapper().convertValue(mapOf("navtype" to "scan_nav", "title" to "Scan",
                "ds" to mapOf("webview" to mapOf("source" to "about:blank", "position" to position, "scroll_enabled" to 1))), NavDoc::class.java)
            ActivityScenario.launch<PrireRoActivity>(intent).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.to_fragment_scan, NavStarter.buildArguments(doc)) }
                ShadowLooper.idleMainLooper()
                scenario.onActivity {
                    val panel = it.findViewById<View>(R.id.scan_webview_container)
                    assertEquals(View.VISIBLE, panel.visibility)
                    // RelativeLayout stores each rule at the index of its verb; 0 there means the
                    // rule is not set.
                    val rules = (panel.layoutParams as RelativeLayout.LayoutParams).rules
                    // The position word is passed as the assert message, so a failure names the
                    // case that broke.
                    assertEquals(position, bottom, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0)
                    assertEquals(position, !bottom, rules[RelativeLayout.ALIGN_PARENT_TOP] != 0)
                    assertFalse(position, (panel as ViewGroup).getChildAt(0).isVerticalScrollBarEnabled)
                    // The same doc is opened again on top of the first screen, so both screens ask
                    // for the same page.
                    it.navController.navigate(R.id.to_fragment_scan, NavStarter.buildArguments(doc))
                }
                ShadowLooper.idleMainLooper()
                scenario.onActivity {
                    // The nav host's primary navigation fragment is the destination on top, here
                    // the second scan screen.
                    val top = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
                    val panel = top.requireView().findViewById<ViewGroup>(R.id.scan_webview_container)
                    assertTrue("the screen on top keeps the pooled page", panel.getChildAt(0) is RequestInterceptingWebView)
                }
            }
        }
    }
}
