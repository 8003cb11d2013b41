/*
 * Fetches the CameraX provider asynchronously, binds it to the view's lifecycle with a preview and
 * a still-capture use case, and writes each shot as a JPEG into the cache directory. The saved
 * photo then replaces the camera controls with accept and reject buttons. The state is shared
 * across steps: `cameraProvider` exists once the future resolves, `imageCapture` exists after a
 * successful bind, and `photo` holds the saved uri until accept or reject. Tearing down the view
 * unbinds the camera and drops the binding, so callbacks that arrive later find no binding and
 * return.
 */
package com.prirero.android.fragments.dialogs.feed

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.FragmentFeedCameraBinding
import o.AppLogger
import o.ImageLoader
import java.io.File

/**
 * The post editor's camera screen (full screen over the editor): the camera's preview through CameraX (the library the
 * QR scanner's camera uses), a shutter that takes a photo, a button to switch cameras, then the photo taken with
 * accept/reject; an accepted photo goes to [CameraDialogCallbacks.onPhotoTaken].
 */
class CameraDialogFragment : DialogFragment() {

    /** What the screen hands back: a photo taken or a video recorded. */
    interface CameraDialogCallbacks {
        fun onPhotoTaken(uri: Uri)
        fun onVideoRecorded(uri: Uri)
    }

    /**
     * With no callbacks set, accept only dismisses the screen.
     */
    private var callbacks: CameraDialogCallbacks? = null
    private var binding: FragmentFeedCameraBinding? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Null until the first successful bind, so the shutter does nothing before then.
     */
    private var imageCapture: ImageCapture? = null
    private var lens = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Set by showPhoto and cleared by showCamera; accept hands it on only when it is non-null.
     */
    private var photo: Uri? = null

    fun setCameraDialogCallbacks(callbacks: CameraDialogCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFeedCameraBinding.inflate(inflater, container, false)
        this.binding = binding
        @Suppress("DEPRECATION")
        arguments?.getParcelable<android.graphics.Bitmap>(CLIPPING_BACKGROUND)?.let {
            binding.root.background = BitmapDrawable(resources, it)
        }
        binding.btnCapture.setOnClickListener { takePhoto() }
        binding.btnSwitchCameras.setOnClickListener {
            // The back camera flips to the front one, and any other lens goes back to the back
            // one; the rebind then replaces the running use cases.
            lens = if (lens == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            bindCamera()
        }
        binding.btnRejectPreview.setOnClickListener { showCamera() }
        binding.btnAcceptPreview.setOnClickListener {
            photo?.let { callbacks?.onPhotoTaken(it) }
            // Dismisses even when no photo is held.
            dismiss()
        }
        startCamera()
        return binding.root
    }

    private fun startCamera() {
        try {
            // getInstance can throw right away, and the future's get can throw in the listener, so
            // both paths log. The listener runs on the main executor, so bindCamera touches views
            // on the main thread.
            val future = ProcessCameraProvider.getInstance(requireContext())
            future.addListener({
                try {
                    cameraProvider = future.get()
                    bindCamera()
                } catch (e: Exception) {
                    AppLogger.errorWithCause("Camera not available", e)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        } catch (e: Exception) {
            AppLogger.errorWithCause("Camera not available", e)
        }
    }

    private fun bindCamera() {
        // Returns while the provider is still pending, or once the view is gone.
        val provider = cameraProvider ?: return
        val binding = binding ?: return
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }
        val capture = ImageCapture.Builder().build()
        try {
            // Unbinding first makes a lens switch replace the use cases instead of adding to them.
            // A failed bind leaves imageCapture at its previous value.
            provider.unbindAll()
            provider.bindToLifecycle(viewLifecycleOwner, lens, preview, capture)
            imageCapture = capture
        } catch (e: Exception) {
            AppLogger.errorWithCause("Camera not bound", e)
        }
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        // The millisecond timestamp gives each shot its own cache file.
        val file = File(requireContext().cacheDir, "feed_camera_${System.currentTimeMillis()}.jpg")
        // The spinner stays until the save ends: showPhoto hides it on success, and onError hides
        // it on failure.
        binding?.progressBar?.visibility = View.VISIBLE
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // savedUri can be null, so the uri of the target file is used instead.
                    showPhoto(output.savedUri ?: Uri.fromFile(file))
                }

                override fun onError(exception: ImageCaptureException) {
                    binding?.progressBar?.visibility = View.GONE
                    AppLogger.errorWithCause("Photo not taken", exception)
                }
            })
    }

    /** The photo the camera saved at [uri], shown with accept and reject. */
    fun showPhoto(uri: Uri) {
        val binding = binding ?: return
        photo = uri
        binding.progressBar.visibility = View.GONE
        ImageLoader.load(uri.toString(), binding.imagePreview)
        setPreviewShown(binding, true)
    }

    private fun showCamera() {
        photo = null
        binding?.let { setPreviewShown(it, false) }
    }

    /**
     * Shows either the preview group (image, accept, reject) or the camera group (shutter, switch,
     * label), never both.
     */
    private fun setPreviewShown(binding: FragmentFeedCameraBinding, shown: Boolean) {
        val preview = if (shown) View.VISIBLE else View.GONE
        val camera = if (shown) View.GONE else View.VISIBLE
        binding.imagePreview.visibility = preview
        binding.btnAcceptPreview.visibility = preview
        binding.btnRejectPreview.visibility = preview
        binding.btnCapture.visibility = camera
        binding.btnSwitchCameras.visibility = camera
        binding.tvCaptureLabel.visibility = camera
    }

    override fun onDestroyView() {
        // Releases the camera before the binding is dropped, so a late save callback finds no
        // view.
        cameraProvider?.unbindAll()
        binding = null
        super.onDestroyView()
    }

    private companion object {
        const val CLIPPING_BACKGROUND = "CameraDialogFragment#ClippingBackground"
    }
}
