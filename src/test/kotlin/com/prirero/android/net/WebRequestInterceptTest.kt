/*
 * Launches the main activity, creates a RequestInterceptingWebView inside it and hands that view's
 * WebViewClient one fake GET request. The result of shouldInterceptRequest is then checked for
 * URLs on a StubServer that is started before and closed after each test. A returned response
 * carries the node's answer as its body, while a null return leaves the request to the WebView.
 */
package com.prirero.android.net

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.PrireRoActivity
import o.RequestInterceptingWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** A web page's requests, served by the app through the first commit's interception (o.InterceptRequestLambda). */
@RunWith(RobolectricTestRunner::class)
class WebRequestInterceptTest {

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
     * Starts the activity from the package's launch intent, which needs NEW_TASK because it is
     * launched from the application context. It idles the main looper so the activity settles,
     * asks the client once, and closes the scenario through use before returning the result.
     */
    private fun serve(url: String) =
        ActivityScenario.launch<PrireRoActivity>(
            ApplicationProvider.getApplicationContext<android.app.Application>().let {
                it.packageManager.getLaunchIntentForPackage(it.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        ).use { scenario ->
            ShadowLooper.idleMainLooper()
            // onActivity runs its block on the main thread and returns only when the block is
            // done, so served is already set when it is read below.
            var served: android.webkit.WebResourceResponse? = null
            scenario.onActivity { activity ->
                val view = RequestInterceptingWebView(activity)
                served = shadowOf(view).webViewClient.shouldInterceptRequest(view, request(url))
            }
            served
        }

    @Test
    fun pageRequestIsAnsweredWithTheNodesJson() {
        val served = serve(server.baseUrl() + "/activation_info")!!

        val body = served.data.bufferedReader().readText()
        assertEquals("text/html", served.mimeType)
        assertTrue(body.contains("\"universal_app_mode\""))
    }

    /** Signs a query value carries percent-encoded reach the server as the page sent them. */
    @Test
    fun anEncodedPlusInAQueryValueReachesTheServerAsAPlus() {
        // The stored account's address contains a plus sign, and the query below sends it encoded
        // as %2B; the server must find it under the plus, not a space.
        server.data.put("accounts", """{"jo+events@example.com":{"password":"secret"}}""")
        val served = serve(server.baseUrl() + "/account/exists?email=jo%2Bevents%40example.com")!!

        assertTrue(served.data.bufferedReader().readText().contains("\"exists\":true"))
    }

    @Test
    fun aFailedAnswerLeavesThePageToTheWebView() {
        // The stub has no such path, so the intercept returns null instead of a response.
        assertNull(serve(server.baseUrl() + "/no/such/page"))
    }

    /**
     * A sub-frame GET with no headers, so the URL is the only thing that differs between the
     * tests.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
