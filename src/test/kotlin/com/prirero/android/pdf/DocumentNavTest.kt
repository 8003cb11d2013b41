package com.prirero.android.pdf

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** Job 32 from the start: `opennav` of a document_nav downloads its file from the event node and shows it in the viewer. */
@RunWith(RobolectricTestRunner::class)
class DocumentNavTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    @Test
    fun documentNavDownloadsTheFileAndShowsItInTheViewer() {
        NavDocStore.instance.setAllNavs(mapOf("guide" to mapOf("_id" to "guide", "navtype" to "document_nav",
            "title" to "Event guide", "url" to "files/event-guide.pdf", "version" to "1")))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://opennav?{"nav_id":"guide"}"""))
            var viewer: ShowPdfFragment? = null
            val deadline = System.currentTimeMillis() + 10_000
            while (viewer == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val loading: Fragment? = host.childFragmentManager.primaryNavigationFragment
                    viewer = (loading as? LoadPdfFragment)?.childFragmentManager?.findFragmentById(R.id.pdf_container) as? ShowPdfFragment
                }
                Thread.sleep(20)
            }
            scenario.onActivity { assertEquals(R.id.fragment_pdf_loading, it.navController.currentDestination?.id) }
            // The viewer is handed the downloaded copy (Robolectric's PdfRenderer has no native part to draw it with).
            val uri = viewer!!.requireArguments().getParcelable<Uri>("pdf_file_uri_arg")!!
            assertEquals("Event_guide1.pdf", uri.lastPathSegment)
            val mounted = android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
            val copy = File(if (mounted) context.externalCacheDir!! else context.cacheDir, "Event_guide1.pdf")
            assertArrayEquals(File("stubs/server/data/files/event-guide.pdf").readBytes(), copy.readBytes())
        }
    }
}
