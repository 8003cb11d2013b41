package com.prirero.android.pdf

import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.PdfLoader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The document's download step: a document_nav's file, given as a path on the event node, is fetched from the node into the
 * app's cache by the loader LoadPdfFragment makes (PdfLoader). LoadPdfFragment and the viewer come into the build with
 * the nav cluster (they take a DocumentNavDoc), so these tests start at the loader.
 */
@RunWith(RobolectricTestRunner::class)
class PdfLoadingTest {

    private lateinit var server: StubServer
    private val served = File("stubs/server/data/files/event-guide.pdf").readBytes()

    @Before
    fun startServer() {
        server = StubServer.start()
        val event = PrireRoEvent(
            eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO", authKey = "demo-auth-key",
            nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
        )
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun load(document: PDFDocument): File? {
        val loader = PdfLoader(document)
        var posted = false
        loader.file.observeForever { posted = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (!posted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(posted)
        return loader.file.value
    }

    private fun cached(name: String): File {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val mounted = android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
        val dir = if (mounted) context.externalCacheDir!! else context.cacheDir
        return File(dir, name)
    }

    @Test
    fun documentOnTheEventNodeIsDownloadedIntoTheCache() {
        val file = load(PDFDocument("doc-1", "files/event-guide.pdf", "Event guide", true, "2"))

        assertEquals(cached("Event_guide2.pdf"), file)
        assertArrayEquals(served, file!!.readBytes())

        // a document the node doesn't hold (404): no file, and the error page is not cached as the PDF
        assertNull(load(PDFDocument("doc-4", "files/missing.pdf", "Missing", true, "1")))
        assertFalse(cached("Missing1.pdf").exists())
    }

    @Test
    fun cachedCopyIsReusedOnlyWhenTheDocumentIsCacheable() {
        cached("Agenda_v1.pdf").writeText("copy from an earlier run")
        assertEquals("copy from an earlier run", load(PDFDocument("doc-2", "files/event-guide.pdf", "Agenda.v", true, "1"))!!.readText())

        cached("Agenda_v2.pdf").writeText("copy from an earlier run")
        assertArrayEquals(served, load(PDFDocument("doc-3", "files/event-guide.pdf", "Agenda.v", false, "2"))!!.readBytes())
    }
}
