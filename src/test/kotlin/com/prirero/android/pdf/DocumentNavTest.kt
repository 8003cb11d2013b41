/*
 * Drives a document_nav through the app under Robolectric: openNav starts the screen, idleUntil
 * polls until LoadPdfFragment has put a ShowPdfFragment in R.id.pdf_container, and each test then
 * works on that viewer. The first test checks the downloaded copy handed to the viewer. The other
 * two open the annotation creation toolbar through the action bar's annotateButton and check what
 * is written to annotations/guide.json under filesDir. The tap, stroke, canvasOf and accept
 * helpers send synthetic touches and dialog clicks, and are called inside scenario.onActivity so
 * they run on the activity's thread.
 */
package com.prirero.android.pdf

import android.net.Uri
import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.pspdfkit.internal.ui.dialog.signatures.DrawElectronicSignatureCanvasView
import com.pspdfkit.ui.signatures.SignaturePickerFragment
import java.io.File
import org.junit.Assert.assertArrayEquals
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import org.junit.Before
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: `opennav` of a document_nav downloads its file from the event node and shows it in the viewer. */
@RunWith(RobolectricTestRunner::class)
class DocumentNavTest : OpenedScreenTest() {

    /** FileProvider keeps its roots JVM-wide: those of an earlier test's data dir would not hold this test's copy. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun documentNavDownloadsTheFileAndShowsItInTheViewer() {
        // The cached file's name comes from the title and version: "Event guide" with version "1"
        // is expected as Event_guide1.pdf in the checks below.
        openNav("guide", mapOf("_id" to "guide", "navtype" to "document_nav",
            "title" to "Event guide", "url" to "files/event-guide.pdf", "version" to "1")).use { scenario ->
            var viewer: ShowPdfFragment? = null
            // screen(scenario) may still be another fragment, or the child may not be attached
            // yet; the safe casts turn either case into null, so the loop keeps polling instead of
            // failing.
            idleUntil {
                viewer = (screen(scenario) as? LoadPdfFragment)?.childFragmentManager?.findFragmentById(R.id.pdf_container) as? ShowPdfFragment
                viewer != null
            }
            // The destination stays the loading fragment, because the viewer lives as its child
            // fragment and not as a nav destination of its own.
            scenario.onActivity { assertEquals(R.id.fragment_pdf_loading, it.navController.currentDestination?.id) }
            // The viewer is handed the downloaded copy (Robolectric's PdfRenderer has no native part to draw it with).
            val uri = viewer!!.requireArguments().getParcelable<Uri>("pdf_file_uri_arg")!!
            assertEquals("Event_guide1.pdf", uri.lastPathSegment)
            // The copy is in the external cache when storage is mounted and in the internal cache
            // otherwise, so the test picks the same directory before comparing bytes.
            val mounted = android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
            val copy = File(if (mounted) context.externalCacheDir!! else context.cacheDir, "Event_guide1.pdf")
            // The copy must match the stub server's file byte for byte, so a partial or altered
            // download fails here.
            assertArrayEquals(File("stubs/server/data/files/event-guide.pdf").readBytes(), copy.readBytes())
        }
    }

    /**
     * One DOWN and one UP at (100, 300) in view coordinates, 10 ms apart with no MOVE between,
     * sent straight to the view rather than through the window.
     */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100f, 300f, 0))
    }

    @Test
    fun aHighlightMadeWithTheCreationToolbarIsKeptAndBackClosesTheToolbar() {
        openNav("guide", mapOf("_id" to "guide", "navtype" to "document_nav",
            "title" to "Event guide", "url" to "files/event-guide.pdf", "version" to "1")).use { scenario ->
            var viewer: ShowPdfFragment? = null
            // This waits for the viewer's view as well, because the toolbar lookup and the page
            // child below both read it.
            idleUntil {
                viewer = (screen(scenario) as? LoadPdfFragment)?.childFragmentManager?.findFragmentById(R.id.pdf_container) as? ShowPdfFragment
                viewer?.view != null
            }
            // This is a lambda so each call searches again: the highlight item exists only while
            // the creation toolbar is shown.
            val highlight = { viewer!!.requireView().findViewById<View>(R.id.pspdf__annotation_creation_toolbar_item_highlight) }
            // The first child of the viewer's root view is the target of every tap in this test.
            val page = (viewer!!.requireView() as ViewGroup).getChildAt(0)
            // Annotations for the nav id "guide" are kept in this file, so its absence means
            // nothing was saved.
            val kept = File(context.filesDir, "annotations/guide.json")
            // Before the annotate button is pressed, the toolbar and its highlight item are
            // absent.
            assertNull(highlight())
            scenario.onActivity { activity ->
                (activity as AppCompatActivity).supportActionBar!!.customView.findViewById<View>(R.id.annotateButton).performClick()
            }
            idleUntil { highlight() != null }
            assertNotNull("the creation toolbar shows its tools", highlight())

            // a tap before a tool is picked makes nothing
            scenario.onActivity { tap(page) }
            // This waits at most 500 ms for a file that should not appear, so a save made within
            // that window would still fail the test.
            idleUntil(timeoutMillis = 500) { kept.exists() }
            assertFalse(kept.exists())

            // The tool is picked and the page tapped inside one onActivity block, so the tap comes
            // right after the pick.
            scenario.onActivity { highlight()!!.performClick(); tap(page) }
            idleUntil { kept.exists() }
            // The kept file is a JSON array with one object per annotation; one highlight on page
            // 0 with a single rect is expected.
            val annotations = json.readTree(kept)
            assertEquals(1, annotations.size())
            assertEquals("HIGHLIGHT", annotations[0].path("type").asText())
            assertEquals(0, annotations[0].path("page").asInt())
            assertEquals(1, annotations[0].path("rects").size())

            // back closes the creation toolbar, not the document
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // The toolbar is gone while the destination below is still the loading fragment, which
            // shows that back was taken by the toolbar.
            idleUntil { highlight() == null }
            assertNull(highlight())
            scenario.onActivity { assertEquals(R.id.fragment_pdf_loading, it.navController.currentDestination?.id) }
        }
    }

    /**
     * DOWN at the first point, one MOVE per further point, then UP at the last point; with a
     * single point this is DOWN and UP at the same spot, a dot.
     */
    private fun stroke(view: View, vararg points: Pair<Float, Float>) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, 0))
        points.drop(1).forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, it.first, it.second, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, points.last().first, points.last().second, 0))
    }

    @Test
    fun aSignatureDrawnWithTheSignatureToolIsKeptAsAnInkAnnotation() {
        openNav("guide", mapOf("_id" to "guide", "navtype" to "document_nav",
            "title" to "Event guide", "url" to "files/event-guide.pdf", "version" to "1")).use { scenario ->
            var viewer: ShowPdfFragment? = null
            idleUntil {
                viewer = (screen(scenario) as? LoadPdfFragment)?.childFragmentManager?.findFragmentById(R.id.pdf_container) as? ShowPdfFragment
                viewer?.view != null
            }
            val page = (viewer!!.requireView() as ViewGroup).getChildAt(0)
            val kept = File(context.filesDir, "annotations/guide.json")
            // The picker is looked up by tag in the viewer's child fragment manager on each call,
            // because each tap on the page shows it again.
            val picker = { viewer!!.childFragmentManager.findFragmentByTag("PSPDFKit.SignaturePicker") as? SignaturePickerFragment }
            scenario.onActivity { activity ->
                (activity as AppCompatActivity).supportActionBar!!.customView.findViewById<View>(R.id.annotateButton).performClick()
            }
            idleUntil { viewer!!.requireView().findViewById<View>(R.id.pspdf__annotation_creation_toolbar_item_signature) != null }
            scenario.onActivity { viewer!!.requireView().findViewById<View>(R.id.pspdf__annotation_creation_toolbar_item_signature).performClick() }

            // a signature of one dot has no content: nothing is kept
            scenario.onActivity { tap(page) }
            idleUntil { picker()?.dialog?.isShowing == true }
            scenario.onActivity { stroke(canvasOf(picker()!!), 150f to 100f); accept(picker()!!) }
            idleUntil(timeoutMillis = 500) { kept.exists() }
            assertFalse(kept.exists())

            scenario.onActivity { tap(page) }
            idleUntil { picker()?.dialog?.isShowing == true }
            // Three points make one line of three points, which the check on lines[0] counts.
            scenario.onActivity { stroke(canvasOf(picker()!!), 100f to 100f, 200f to 120f, 250f to 90f); accept(picker()!!) }
            idleUntil { kept.exists() }
            val annotations = json.readTree(kept)
            assertEquals(1, annotations.size())
            assertEquals("INK", annotations[0].path("type").asText())
            assertEquals(0, annotations[0].path("page").asInt())
            assertEquals(3, annotations[0].path("lines")[0].size())
            // The colour is stored as a signed int: opaque black 0xFF000000 becomes -16777216
            // after toInt().
            assertEquals(0xFF000000.toInt(), annotations[0].path("color").asInt())
        }
    }

    /**
     * A depth-first search from the dialog's decor view returns the first
     * DrawElectronicSignatureCanvasView; the !! fails the test if the dialog, its window or the
     * canvas is missing.
     */
    private fun canvasOf(picker: SignaturePickerFragment): DrawElectronicSignatureCanvasView {
        fun find(view: View): DrawElectronicSignatureCanvasView? = view as? DrawElectronicSignatureCanvasView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(picker.dialog!!.window!!.decorView)!!
    }

    /**
     * The picker's dialog is cast to an AppCompat AlertDialog, and clicking its positive button
     * accepts the drawn signature.
     */
    private fun accept(picker: SignaturePickerFragment) {
        (picker.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
