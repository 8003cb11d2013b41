package com.prirero.android.qr

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.acura.travelhq.R
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.modules.qrscanner.ScannerCameraFragment
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import o.ScannerEvent
import o.ScannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * From the start: `opennav` of a scanner_nav opens the scanner tab, whose camera fragment makes its ML Kit
 * barcode client (ML Kit's start-up entries are in the app's manifest), and a code its analyzer reads opens the
 * result sheet with the node's answer.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerTabTest : OpenedScreenTest() {

    /**
     * Android starts the manifest's content providers before the Application; Robolectric does not, so the ML Kit
     * ones the app's manifest declares are started here as Android would (once a JVM: ML Kit's context is static).
     */
    private fun startMlKitProviders() {
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        if (runCatching { MlKitContext.getInstance() }.isSuccess) return
        providers.filter { it.name.startsWith("com.google.mlkit.") }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    @Test
    fun scannerTabStartsTheBarcodeClientAndAReadCodeOpensTheResultSheet() {
        openNav("scanner", """{"_id": "scanner", "navtype": "scanner_nav", "title": "Scan",
            "actions": {"scan": {"path": "actions/scan-bcx", "params": {"kind": "badge"}}}}""".also { startMlKitProviders() }).use { scenario ->
            idleUntil { (screen(scenario) as? ScannerNavFragment)?.childFragmentManager?.fragments.orEmpty().any { it is ScannerCameraFragment } }
            val screen = screen(scenario) as ScannerNavFragment
            val camera = screen.childFragmentManager.fragments.filterIsInstance<ScannerCameraFragment>().single()
            assertNotNull(camera.view)

            // What the camera fragment's analyzer hands on for a code ML Kit read (the host has no camera frames).
            ViewModelProvider(screen)[ScannerViewModel::class.java].onEvent(ScannerEvent.ScanSubmitted("BADGE-42"))
            // The node's answer (its header card) fills the sheet's header, and its close button shows (dismissable).
            val header = screen.requireView().findViewById<ViewGroup>(R.id.header)
            idleUntil { header.childCount > 0 }
            assertEquals(1, header.childCount)
            assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.closeSheetButton).visibility)
            val calls = json.readTree(server.data.get("app_script_calls"))
            assertEquals("BADGE-42", calls.single().path("body").path("data").asText())

            // A second code read: its header card takes the first one's place in the header.
            val first = header.getChildAt(0)
            ViewModelProvider(screen)[ScannerViewModel::class.java].onEvent(ScannerEvent.ScanSubmitted("BADGE-43"))
            idleUntil { header.getChildAt(header.childCount - 1) !== first }
            assertEquals(1, header.childCount)
        }
    }
}
