/*
 * Robolectric tests that load and accept legal requirements against a local stub server, with the
 * fake keystore installed so the app's encrypted storage works. setUp starts a fresh StubServer
 * for each test and tearDown closes it. load() calls the app's manager and pumps the main looper
 * until one of the manager's three callbacks answers. The tests cover a brand's requirement list
 * and the event policy dialog that enables accepting only after every box is checked, the missing
 * and failed outcomes, and the caching of legal documents so the policy screen can show them
 * offline.
 */
package com.prirero.android.act

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.waitFor
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.legalrequirements.policy.PolicyContract
import com.prirero.android.legalrequirements.policy.PolicyFragment
import com.prirero.android.legalrequirements.policy.PolicyPresenterImpl
import o.NetworkStatus
import o.ServiceLocator
import o.sample
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The legal requirements a brand or an event asks the user to accept, loaded from the server and accepted. */
@RunWith(RobolectricTestRunner::class)
class LegalRequirementsTest {

    /**
     * A new server for each test; tests edit its data map to change what the app receives.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Must run before app code opens its encrypted preferences.
        FakeAndroidKeyStore.install()
        server = StubServer.start()
    }

    @After
    fun tearDown() = server.close()

    /** Loads through the app's manager and waits for its answer on the main thread. */
    private fun load(brand: String, shortCode: String): Pair<String, Any?> {
        // Set by whichever callback the manager calls; the wait loop below stops as soon as it is
        // non-null.
        var answer: Pair<String, Any?>? = null
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(brand, shortCode,
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    answer = "success" to legalRequirements
                }
                override fun onDownloadFailed(error: Throwable) {
                    answer = "failed" to error
                }
                override fun onDownloadMissing() {
                    answer = "missing" to null
                }
            }, "LegalRequirementsTest")
        // Polls for up to 10 seconds. Each round sleeps 10 ms and then runs the pending
        // main-looper tasks, because callbacks posted to the paused Robolectric main looper run
        // only when it is idled. On timeout, answer stays null and the !! below throws
        // NullPointerException, which fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer!!
    }

    @Test
    fun eventPolicyDialogShowsTheBrandsRequirementsAndActivatesOnceAllAreAccepted() {
        val context = ApplicationProvider.getApplicationContext<sample>()
        // An empty short code asks for the brand's own list; the stub answers 'terms' and then
        // 'privacy', in that order.
        val (kind, value) = load(context.brandCode(), "")
        assertEquals("success", kind)
        @Suppress("UNCHECKED_CAST") val requirements = value as ArrayList<LegalRequirement>
        assertEquals(listOf("terms", "privacy"), requirements.map { it.id })

        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                var activated = false
                // The callback sets activated, which is checked after accept is clicked.
                val dialog = EventPolicyDialog.newInstance { activated = true }
                // Passes the loaded list to the dialog under the argument key it reads.
                dialog.arguments = android.os.Bundle().apply { putSerializable("legal_requirements", requirements) }
                dialog.show(activity.supportFragmentManager, "event_policy_dialog")
                // Runs the show transaction now so that requireView() below finds the dialog's
                // view.
                activity.supportFragmentManager.executePendingTransactions()

                val root = dialog.requireView() as android.view.ViewGroup
                // One checkbox per requirement, in view order; the accept button is taken as the
                // root's second child.
                val boxes = root.touchables.filterIsInstance<CheckBox>()
                val accept = root.getChildAt(1) as Button
                // Accept stays disabled until every box is checked: it is still off after one of
                // two and turns on after both.
                assertFalse(accept.isEnabled)
                boxes[0].performClick()
                assertFalse(accept.isEnabled)
                boxes[1].performClick()
                assertTrue(accept.isEnabled)
                accept.performClick()

                assertTrue(activated)
                // Accepting stores both ids as the event's accepted requirements.
                assertEquals(setOf("terms", "privacy"), ServiceLocator.legalRequirementsManager().getEventLegalRequirementsAcceptedIds())
            }
        }
    }

    @Test
    fun anEventWithoutRequirementsIsMissingAndAServerErrorFails() {
        // NOCODE has no requirements on the server, so the manager reports missing; an entry
        // holding an empty list is also reported as missing, not as a success with zero items.
        assertEquals("missing", load("demobrand", "NOCODE").first)
        server.data.put("legal_requirements_demobrand_BROKEN", "{\"legal_requirements\":[]}")
        assertEquals("missing", load("demobrand", "BROKEN").first)
        // With the server closed the request cannot connect, so the same empty-short-code load
        // that succeeded in the other test now fails.
        server.close()
        assertEquals("failed", load("demobrand", "").first)
    }

    private fun context() = ApplicationProvider.getApplicationContext<sample>()

    /**
     * A PolicyView that does nothing; tests delegate to it and override only the call they check.
     */
    private object NoPolicyView : PolicyContract.PolicyView {
        override fun showToolbarTitle(title: String) {}
        override fun loadUrl(url: String) {}
        override fun loadUrlWithData(baseUrl: String, html: String) {}
        override fun loadUrlInCustomTabs(url: String) {}
        override fun showPdfSharingIcon() {}
        override fun hidePdfSharingIcon() {}
        override fun sharePdfFile(file: java.io.File) {}
        override fun showOfflineAlertDialog(title: String, message: String, ok: String) {}
    }

    @Test
    fun legalDocumentsAreCachedAndShownOffline() {
        // Cast to the implementation to reach cache methods that the interface lacks.
        val manager = ServiceLocator.legalRequirementsManager() as LegalRequirementsManagerImpl
        val store = ServiceLocator.storeManager()
        // the landing page's button opens the e-mail page, which loads the brand's requirements: their documents are kept
        val launch = context().packageManager.getLaunchIntentForPackage(context().packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            waitFor(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            // A non-empty list ETag shows that the document list response has been handled and its
            // documents stored.
            waitFor(scenario) { manager.getCachedDocumentLegalUrlETag().isNotEmpty() }
        }
        val url = "https://legal.example/demobrand/terms.html"
        // Both language copies of the terms document are cached.
        assertEquals(listOf("en", "de"), store.getHtmlDocument(url).cachedLegalDocumentDataList.map { it.language })

        // Offline, the policy screen shows the cached copy in the device's language.
        @Suppress("DEPRECATION")
        shadowOf(context().getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With no active network the app's online check reports offline, so the presenter takes
        // the cached path.
        assertFalse(NetworkStatus.isOnline())
        // Index 0 receives the base URL and index 1 the HTML passed to loadUrlWithData.
        val shown = arrayOfNulls<String>(2)
        val view = object : PolicyContract.PolicyView by NoPolicyView {
            override fun loadUrlWithData(baseUrl: String, html: String) { shown[0] = baseUrl; shown[1] = html }
        }
        // The presenter takes the title and URL from the fragment's arguments; offline, it loads
        // the cached HTML in the device language, here the English copy.
        PolicyPresenterImpl(view, PolicyFragment.newInstance("Terms", url).arguments).policyViewCreated()
        assertEquals(url, shown[0])
        assertEquals("<h1>Terms of use</h1>", shown[1])
    }

    /** A document list answered without an ETag is kept all the same, and no list ETag is stored for the next request. */
    @Test
    fun aDocumentListWithoutAnEtagIsKept() {
        val manager = ServiceLocator.legalRequirementsManager() as LegalRequirementsManagerImpl
        // A hand-built 200 response for the document list URL, with no ETag header and the stub's
        // document list as its body.
        val response = okhttp3.Response.Builder().code(200).message("OK").protocol(okhttp3.Protocol.HTTP_1_1)
            .request(okhttp3.Request.Builder().url(manager.getCachedLegalDocumentsUrl("demobrand")).build())
            .body(server.data.get("legal_documents_demobrand")!!.toResponseBody()).build()
        // Handled as the manager handles its own download; the store manager receives the
        // documents.
        manager.manageCachedLegalDocumentResponse(response, ServiceLocator.storeManager())
        // With no ETag header, the stored list ETag reads back empty, yet the documents are still
        // cached below.
        assertEquals("", manager.getCachedDocumentLegalUrlETag())
        assertEquals(listOf("en", "de"), ServiceLocator.storeManager()
            .getHtmlDocument("https://legal.example/demobrand/terms.html").cachedLegalDocumentDataList.map { it.language })
    }
}
