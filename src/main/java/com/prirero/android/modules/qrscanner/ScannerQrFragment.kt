/*
 * Shows a QR code and an optional avatar driven by a scanner view model's state. The view model
 * must be supplied through withViewModel before the view is created; if it is still null, nothing
 * is collected and the screen stays empty. Each emitted state encodes the QR string into a bitmap
 * and starts an asynchronous avatar load.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import androidx.core.graphics.drawable.toBitmap
import o.ImageLoader
import o.AppLogger
import o.ViewNameProvider
import o.QrEncoder
import o.ScannerViewModel

class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr), ViewNameProvider {

    private var viewModel: ScannerViewModel? = null
    private var _binding: FragmentScannerQrBinding? = null
    private val binding get() = _binding!!

    override val viewName: String
        get() = "scanner/qr"

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerQrBinding.bind(view)
        // Collection is suspended while the view lifecycle is below started, and cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.state?.collect { qrState ->
                setQrImage(qrState.qr)
                setQrAvatar(qrState.photoUri)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this, so the loader callbacks check that the view still
        // exists.
        _binding = null
    }

    private fun setQrImage(qrCode: String?) {
        // A null code leaves whatever image is already shown in place.
        qrCode ?: return
        binding.qrContainer.apply {
            // Posting defers encoding until after layout, so qrImageSize reads measured dimensions
            // instead of zero.
            post {
                try {
                    setImageBitmap(QrEncoder.encode(qrCode, BarcodeFormat.QR_CODE, qrImageSize))
                    setCornerRadius(50F)
                } catch (e: WriterException) {
                    AppLogger.logError(e, "Failed encoding QR")
                }
            }
        }
    }

    private fun setQrAvatar(qrAvatarUrl: String?) {
        qrAvatarUrl ?: return
        ImageLoader.loadImage(qrAvatarUrl, requireContext(), listener = object : ImageLoader.ImageLoadListener {
            override fun onLoadingFailed(e: Exception) {
                _binding?.qrAvatar?.visibility = View.GONE
            }

            override fun onLoadingComplete(resource: Drawable) {
                _binding?.qrAvatar?.apply {
                    visibility = View.VISIBLE
                    setImageBitmap(resource.toBitmap())
                    borderColor = Color.WHITE
                    borderWidth = 12F
                    isOval = true
                }
            }
        })
    }

    /**
     * Side length of the square QR bitmap is 70% of the root's shorter measured side, truncated: a
     * 1000x1600 root gives 700 pixels.
     */
    private val qrImageSize: Int
        get() = with(binding.root) {
            (if (measuredHeight > measuredWidth) measuredWidth else measuredHeight) * QR_SIZE_PERCENT
        }.toInt()

    companion object {
        private const val QR_SIZE_PERCENT = 0.7F
    }
}
