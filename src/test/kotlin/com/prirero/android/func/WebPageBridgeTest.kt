package com.prirero.android.func

import com.prirero.android.launchApp
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.RequestInterceptingWebView
import o.ViewPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.util.TimeZone

/** A web page's prirero:nativecall link runs on its screen, which answers into the page (javascript:<callback>(…)). */
@RunWith(RobolectricTestRunner::class)
class WebPageBridgeTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Captured when the test object is built, so stopServer can restore the JVM-wide default that
     * startServer changes.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun startServer() {
        server = StubServer.start()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun stopServer() {
        TimeZone.setDefault(zone)
        // ViewPool.getInstance() is shared across tests; clearing its views keeps this test's web
        // view out of later tests.
        ViewPool.getInstance().views.clear()
        server.close()
    }

    /**
     * A minimal WebResourceRequest: only the URL matters for the prirero: link, sent as a
     * main-frame GET with a gesture and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun nativeCallFromThePageAnswersIntoThePage() {
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(PrireRoEvent(
                eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO", authKey = "demo-auth-key",
                nodeUrl = server.baseUrl(), timeZoneName = "Asia/Kolkata",
            ))
        }
        // Builds the NavDoc through Jackson from the fields a navigation document carries, with
        // ds.url pointing at StubServer's page.html.
        val doc = ObjectMapper().convertValue(
            mapOf("_id" to "page", "navtype" to "webview_nav", "ds" to mapOf("url" to server.baseUrl() + "/page.html")),
            NavDoc::class.java,
        )
        launchApp().use { scenario ->
            ShadowLooper.idleMainLooper()
            // The NavDoc goes in as a Serializable under nav_doc for the web view screen opened by
            // to_fragment_webView.
            scenario.onActivity { it.navController.navigate(R.id.to_fragment_webView, Bundle().apply { putSerializable("nav_doc", doc) }) }
            ShadowLooper.idleMainLooper()
            lateinit var page: RequestInterceptingWebView
            // The screen is the nav host's primary navigation fragment, and its web view is the
            // first child of web_view_container.
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val screen = host.childFragmentManager.primaryNavigationFragment as WebViewNavFragment
                page = screen.requireView().findViewById<android.view.ViewGroup>(R.id.web_view_container).getChildAt(0) as RequestInterceptingWebView
            }
            // The page follows a prirero: link (its bridge script's native call).
            assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(
                page, request("""prirero://nativecall?{"name":"tzoffsetsecs","callback":"onOffset"}"""),
            ))
            ShadowLooper.idleMainLooper()
            // Asia/Kolkata is UTC+5:30, so 5.5 × 3600 = 19800 seconds; the value is passed as a
            // quoted string to the callback the request named.
            assertEquals("javascript:onOffset('19800')", shadowOf(page).lastLoadedUrl)
        }
    }
}
