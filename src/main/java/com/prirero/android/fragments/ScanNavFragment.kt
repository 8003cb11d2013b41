package com.prirero.android.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ScanNavPresenter
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prirero.android.R
import java.util.concurrent.Executors

/**
 * scan_nav (NavDirectionsType.ScanNav): the camera with its crosshair, the doc's optional web-view panel and the
 * user's own QR code ([ScanNavPresenter]). Camera frames are read one at a time ([getReschedulePreviewHandler]'s
 * message 1 asks for the next one) and decoded as QR codes; each code read goes to [runScanEvents], which runs it
 * as a link of the screen (prirero: links as functions). ActivateScanFragment reads activation codes instead.
 */
open class ScanNavFragment : WebViewNavFragment() {

    /** Set by the activation scan screens before they resume. */
    @JvmField
    protected var isActivationScanFragment = false

    private val scanPresenter: ScanNavPresenter get() = navView as ScanNavPresenter

    private val decoder = Executors.newSingleThreadExecutor()

    private val reschedulePreviewHandler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == RESCHEDULE_PREVIEW && isResumed) {
            scanPresenter.setOneShotPreviewCallback(previewCallback)
        }
        true
    }

    private val previewCallback: Camera.PreviewCallback = Camera.PreviewCallback { data, camera ->
        val size = try {
            camera.parameters.previewSize
        } catch (e: RuntimeException) {
            null
        } ?: return@PreviewCallback
        decoder.execute {
            val text = decode(data, size.width, size.height)
            reschedulePreviewHandler.post {
                if (text != null && isResumed) runScanEvents(text)
                // A code read pauses the reading a moment, so the same code is not handled at once again.
                reschedulePreviewHandler.sendEmptyMessageDelayed(RESCHEDULE_PREVIEW, if (text != null) SCAN_PAUSE_MS else 0L)
            }
        }
    }

    private val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else scanPresenter.showNoCameraDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav)
        val presenter = ScanNavPresenter(this, navDoc, rootView)
        navView = presenter
        presenter.initViews()
        presenter.setOnUrlRequestedListener(this)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        if (!isActivationScanFragment) scanPresenter.activateWebView()
        if (arguments?.containsKey(ActivateScanFragment.ARG_LINK) == true) return // a link read on arrival leaves the page: no camera
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onPause() {
        reschedulePreviewHandler.removeCallbacksAndMessages(null)
        scanPresenter.setOneShotPreviewCallback(null)
        scanPresenter.releaseCamera()
        scanPresenter.deactivateWebView()
        super.onPause()
    }

    override fun onDestroy() {
        decoder.shutdown()
        super.onDestroy()
    }

    /** Message [RESCHEDULE_PREVIEW] asks the camera for its next frame. */
    fun getReschedulePreviewHandler(): Handler = reschedulePreviewHandler

    /** A code was read: it runs as a link of this screen. */
    protected open fun runScanEvents(scanContents: String) {
        onDeepLink(scanContents)
    }

    private fun startCamera() {
        scanPresenter.CameraSetupTask(0.toByte()).execute()
    }

    companion object {
        private const val RESCHEDULE_PREVIEW = 1
        private const val SCAN_PAUSE_MS = 2000L

        /** The QR code in a camera preview frame (NV21: its luminance plane first), or null when it holds none. */
        @JvmStatic
        fun decode(data: ByteArray, width: Int, height: Int): String? = try {
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
