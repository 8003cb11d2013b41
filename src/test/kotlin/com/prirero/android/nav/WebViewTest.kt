package com.prirero.android.nav

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import o.InterceptorProvider
import o.RequestInterceptingWebView
import o.ViewPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore

/** The pooled web views of the web-view nav screens, their urls and the links of their pages. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * auth_key and private_key are the parameters the tests expect to be removed, leaving only
     * lang=en.
     */
    private val page = "https://node.example/eid/webapp/page?lang=en&auth_key=secret&private_key=key"

    @After
    fun restore() {
        InterceptorProvider.interceptor.setEnabled(true)
        ViewPool.getInstance().views.clear()
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
    }

    /** From the start: `opennav` of a webview_nav opens the web-view screen, which shows the doc's title and page. */
    @Test
    fun webviewNavOpensItsPageInTheScreensWebView() {
        openSite { scenario ->
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_webView, activity.navController.currentDestination?.id)
                assertEquals("Site", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.fragment_toolbar_id).title)
                // The screen's web view is the first child of the container.
                val shown = activity.findViewById<android.view.ViewGroup>(R.id.web_view_container).getChildAt(0) as RequestInterceptingWebView
                // The loaded url keeps lang=en but has lost auth_key and private_key.
                assertEquals("https://node.example/eid/webapp/page?lang=en", shadowOf(shown).lastLoadedUrl)
            }
        }
    }

    /** From the start, `opennav` of the webview_nav "site"; [check] runs on the opened screen. */
    private fun openSite(check: (ActivityScenario<PrireRoActivity>) -> Unit) {
        NavDocStore.instance.setAllNavs(mapOf("site" to mapOf("_id" to "site", "navtype" to "webview_nav",
            "title" to "Site", "ds" to mapOf("type" to "url", "url" to page))))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://opennav?{"nav_id":"site"}"""))
            ShadowLooper.idleMainLooper()
            check(scenario)
        }
    }

    /** A page's file input answered true waits for an answer: with the storage permission denied it gets none chosen. */
    @Test
    fun deniedStoragePermissionAnswersThePagesFileChooserWithNoFile() {
        openSite { scenario ->
            val answers = mutableListOf<Array<Uri>?>()
            scenario.onActivity { activity ->
                val shown = activity.findViewById<android.view.ViewGroup>(R.id.web_view_container).getChildAt(0) as RequestInterceptingWebView
                // Returning true means the page's callback will be answered later; the lambda
                // records whatever answer it is given.
                assertTrue(shadowOf(shown).webChromeClient!!.onShowFileChooser(shown, { answers += it }, null))
                // Opening the chooser asked for a permission, and that request is answered as
                // denied with its own request code and permissions.
                val asked = shadowOf(activity).lastRequestedPermission
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            ShadowLooper.idleMainLooper()
            // Exactly one answer comes back, and it is null, so the file input gets nothing
            // chosen.
            assertEquals(1, answers.size)
            assertNull(answers[0])
        }
    }

    @Test
    fun pooledViewLoadsThePageWithoutItsSecretsAndIsReusedOnlyWhileCached() {
        val pool = ViewPool.getInstance()
        // Only the fourth and fifth arguments change between the calls below, and the loaded url
        // has already lost auth_key and private_key.
        val view = pool.obtainView(context, page, null, true, 1)
        assertEquals("https://node.example/eid/webapp/page?lang=en", shadowOf(view).lastLoadedUrl)

        // The same url, flag and number give back the same view. Changing the number to 2, or the
        // flag to false, gives a different view.
        assertSame(view, pool.obtainView(context, page, null, true, 1))
        assertNotSame(view, pool.obtainView(context, page, null, true, 2))
        assertNotSame(view, pool.obtainView(context, page, null, false, 1))
    }

    @Test
    fun secretsStayWhileTheAppDoesNotServeThePageItself() {
        // Turned off here and turned back on in restore, so later tests see the default.
        InterceptorProvider.interceptor.setEnabled(false)
        val view = ViewPool.getInstance().obtainView(context, page, mapOf("X-Test" to "1"), false, 1)
        // With the interceptor off, the page loads exactly as given, secrets included, and the
        // extra header map is passed along with it.
        assertEquals(page, shadowOf(view).lastLoadedUrl)
        assertEquals(mapOf("X-Test" to "1"), shadowOf(view).lastAdditionalHttpHeaders)
    }

    @Test
    fun prireroLinksGoToTheScreenAndOtherLinksLoadInThePage() {
        // Built on its own, outside any screen, so only its webViewClient and the listener are
        // under test.
        val view = RequestInterceptingWebView(context)
        val deepLinks = mutableListOf<String>()
        view.setOnUrlRequestedListener(object : RequestInterceptingWebView.UrlListener {
            override fun onDeepLink(url: String) {
                deepLinks += url
            }

            override fun onRequest(url: Uri): Boolean = true
        })
        val client = shadowOf(view).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(view, request("prirero://opennav?nav_id=agenda")))
        assertEquals(listOf("prirero://opennav?nav_id=agenda"), deepLinks)
        // An https link returns false, so the web view loads it itself, even though onRequest
        // answers true for every url; no activity is started for it.
        assertEquals(false, client.shouldOverrideUrlLoading(view, request("https://node.example/other")))
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }

    /**
     * A main-frame GET with a gesture and no headers, so the url is the only thing that differs
     * between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
