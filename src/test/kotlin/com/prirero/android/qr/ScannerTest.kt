/*
 * These tests build a ScannerViewModel directly and check how it handles scanned codes, using a
 * StubServer started fresh for each test. Setup stores an event whose nodeUrl points at that
 * server, so the scan script's calls reach the stub and are recorded there. viewModel() passes a
 * scanner_nav NavDoc to the model through a SavedStateHandle under "nav_doc". idleUntil pumps the
 * main looper, where the answer arrives, and calls() reads back the requests the server recorded.
 * The tests cover a successful scan, reading the same code twice, and retrying after a failed
 * script.
 */
package com.prirero.android.qr

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import o.AppComponents
import o.ScannerEvent
import o.ScannerViewModel
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * A code the scanner reads (what ScannerCameraFragment's analyzer hands on: ScannerEvent.ScanSubmitted with the
 * barcode's raw value) runs the scanner_nav doc's scan script on the event's node, and its answer opens the result sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerTest {

    /**
     * This is set in start() before each test and closed in stop() after it.
     */
    private lateinit var server: StubServer
    private val mapper = ObjectMapper()

    @Before
    fun start() {
        server = StubServer.start()
        // nodeUrl is the stub's base URL, so every script this event's node runs goes to the stub.
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1")
        // runBlocking waits until the event is saved, so it is stored before any test builds a
        // view model.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stop() {
        server.close()
    }

    /**
     * scanPath chooses the script the scan action names; params.kind "badge" travels with each
     * call.
     */
    private fun viewModel(scanPath: String): ScannerViewModel {
        val doc = mapper.convertValue(mapOf("navtype" to "scanner_nav", "title" to "Scan",
            "actions" to mapOf("scan" to mapOf("path" to scanPath, "params" to mapOf("kind" to "badge")))), NavDoc::class.java)
        return ScannerViewModel(ServiceLocator.eventMapper(), ServiceLocator.appScriptsExecutor(), ServiceLocator.connectivity(),
            SavedStateHandle(mapOf("nav_doc" to doc)))
    }

    /** Runs the main looper until [done] holds (the script runs on IO and answers on the main thread). */
    private fun idleUntil(done: () -> Boolean) {
        // The loop ends once done() holds or 10 seconds pass; after a timeout, the caller's
        // asserts report the failure.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The recorded calls are JSON text. The result is null until a call is recorded, so the
     * callers' !! fails if none arrived.
     */
    private fun calls() = server.data.get("app_script_calls")?.let { mapper.readTree(it) }

    @Test
    fun scannedCodeRunsTheScanScriptAndOpensTheResultSheet() {
        val model = viewModel("actions/scan-bcx")
        val results = ArrayList<ScanResult>()
        val scope = MainScope()
        // first() ends the collection after one result. The collector is launched before the scan
        // is submitted.
        scope.launch { results += model.scanResults.first() }

        model.onEvent(ScannerEvent.ScanSubmitted("BADGE-42"))
        idleUntil { results.isNotEmpty() }
        // Cancelling the scope stops the collector once the result is in.
        scope.cancel()

        // "scan-result" is the header card id in the stub's answer to scan-bcx.
        assertEquals("scan-result", results.single().headerCardBlock.id)
        assertEquals(BottomSheetVisibility.COLLAPSED, model.state.value.visibility)
        assertFalse(model.state.value.isLoading)
        // single() also checks that exactly one script call was made.
        val body = calls()!!.single().path("body")
        assertEquals("BADGE-42", body.path("data").asText())
        // The doc's params are sent in the body next to the scanned data.
        assertEquals("badge", body.path("kind").asText())
    }

    @Test
    fun sameCodeIsReadOnceButAFailedScriptLetsItBeReadAgain() {
        val model = viewModel("actions/scan-bcx")
        model.onEvent(ScannerEvent.ScanSubmitted("BADGE-42"))
        idleUntil { !model.state.value.isLoading }
        // The same code is submitted again after the first run ends. A count of one below shows
        // that the repeat made no second call.
        model.onEvent(ScannerEvent.ScanSubmitted("BADGE-42"))
        idleUntil { !model.state.value.isLoading }
        assertEquals(1, calls()!!.size())

        // A script the node does not hold fails: the sheet stays hidden, loading ends, and the code may be read again.
        val failing = viewModel("actions/unknown-scan")
        failing.onEvent(ScannerEvent.ScanSubmitted("BADGE-7"))
        idleUntil { !failing.state.value.isLoading }
        assertEquals(BottomSheetVisibility.HIDDEN, failing.state.value.visibility)
        // The count of 3 is the one call from the first model plus two from this one. A code whose
        // script failed is therefore read again, not dropped as a repeat.
        failing.onEvent(ScannerEvent.ScanSubmitted("BADGE-7"))
        // The wait checks both the count and loading, so the assert below runs only once the
        // second call is recorded and finished.
        idleUntil { calls()!!.size() == 3 && !failing.state.value.isLoading }
        assertEquals(3, calls()!!.size())
    }
}
