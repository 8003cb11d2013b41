/*
 * Hosts an Android Camera preview on a SurfaceView and shares the open camera, the preview
 * callback and the surface holder across its methods. The surface callbacks drive the flow.
 * surfaceCreated records the holder and binds it to any open camera. surfaceChanged stops the
 * preview, applies focus, flash or torch and the size stored by findPreviewSize, sets the display
 * orientation, rebinds the holder and restarts the preview. The flash, torch and camera index
 * setters only record values, which take effect on a later surfaceChanged or openCamera, and a
 * camera error releases the camera.
 */
package o

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/**
 * Camera preview drawn on a [SurfaceView].
 */
class CameraPreview(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs),
    SurfaceHolder.Callback, Camera.ErrorCallback {
    /**
     * The open camera: null before openCamera and after releaseCamera.
     */
    private var camera: Camera? = null
    /**
     * Attached in openCamera, and re-armed as a one-shot callback in surfaceCreated and
     * surfaceChanged.
     */
    private var previewCallback: Camera.PreviewCallback? = null
    /**
     * Last holder from surfaceCreated or setHolder; openCamera binds a newly opened camera to it
     * when it is set.
     */
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Set by releaseCamera and cleared by openCamera; while it is true, setOneShotPreviewCallback
     * and surfaceCreated do nothing with the camera.
     */
    private var released = false
    /**
     * Needed for the screen rotation; init casts the context, so a non-Activity context throws
     * ClassCastException.
     */
    private val activity: Activity
    /**
     * Used by computeDisplayOrientation to read CameraInfo, and passed to openCamera when
     * surfaceChanged finds no camera.
     */
    @JvmField
    var cameraIndex = 0
    /**
     * When true and the camera lists FLASH_MODE_TORCH, surfaceChanged uses torch instead of
     * flashMode.
     */
    private var torchMode = false
    /**
     * Applied by surfaceChanged only if the camera lists it; setFlashMode limits it to auto, on or
     * off.
     */
    private var flashMode: String? = "auto"
    /**
     * Camera-native preview size stored by findPreviewSize; surfaceChanged applies a size only
     * when both values are set.
     */
    private var sizeWidth: Int? = null
    private var sizeHeight: Int? = null

    init {
        activity = context as Activity

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder.addCallback(this)
    }

    /**
     * Combines the camera's mounting angle with the screen rotation to get the value for
     * setDisplayOrientation. Example: a back camera at 90 on a screen at ROTATION_90 gives (90 -
     * 90 + 360) % 360 = 0. A front camera at 270 on ROTATION_0 gives 270 % 360 = 270, then (360 -
     * 270) % 360 = 90.
     */
    private fun computeDisplayOrientation(): Int {
        val previewCamera = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex, previewCamera)
        // get the rotation of the screen to adjust
        // the preview image accordingly
        val displayRotation = activity.windowManager.defaultDisplay
            .rotation
        // Stays 0 if the rotation matches none of the four constants.
        var degrees = 0
        when (displayRotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        // The front-camera formula mirrors the angle, and its outer % 360 turns a result of 360
        // into 0.
        return if (previewCamera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (previewCamera.orientation + degrees) % 360) % 360
        } else {  // back-facing
            (previewCamera.orientation - degrees + 360) % 360
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * resolveSize gives the exact size for an EXACTLY spec and the suggested minimum for
     * UNSPECIFIED. For AT_MOST it gives the smaller of the minimum and the limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Throws if Camera.open returns null. It does not start the preview, and it binds the holder
     * only if one has already been recorded.
     */
    @Throws(Exception::class)
    fun openCamera(index: Int): Camera {
        val open = Camera.open(index) ?: throw Exception("Camera not open")
        camera = open
        camera?.setPreviewCallback(previewCallback)
        camera?.setErrorCallback(this)
        if (surfaceHolder != null) {
            camera?.setPreviewDisplay(surfaceHolder)
        }
        // Cleared so that setOneShotPreviewCallback and surfaceCreated act on the new camera.
        released = false
        return open
    }

    fun releaseCamera() {
        // Does nothing when no camera is held, so repeated calls are harmless.
        val currentCamera = camera ?: return
        // The callback is detached before release so that no further frames are delivered to it.
        currentCamera.setPreviewCallback(null)
        currentCamera.release()
        camera = null
        released = true
    }

    /**
     * Only records the mode for the next surfaceChanged; null or any other string leaves flashMode
     * unchanged.
     */
    fun setFlashMode(mode: String?) {
        when {
            mode == null -> return
            mode == Camera.Parameters.FLASH_MODE_AUTO -> {
                flashMode = Camera.Parameters.FLASH_MODE_AUTO
                return
            }

            mode == Camera.Parameters.FLASH_MODE_ON -> {
                flashMode = Camera.Parameters.FLASH_MODE_ON
                return
            }

            mode == Camera.Parameters.FLASH_MODE_OFF -> flashMode = Camera.Parameters.FLASH_MODE_OFF
        }
    }

    /**
     * Only stores the callback; it reaches a camera on the next openCamera or one-shot re-arm.
     */
    fun setPreviewCallback(callback: Camera.PreviewCallback?) {
        previewCallback = callback
    }

    /**
     * With no camera, or after release, the call is ignored and the stored callback is not
     * replaced. A one-shot callback receives a single frame.
     */
    fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        if (camera == null || released) {
            return
        }
        previewCallback = callback
        camera?.setOneShotPreviewCallback(callback)
    }

    fun setTorchMode(mode: String?) {
        // FLASH_MODE_ON turns torch on and FLASH_MODE_OFF turns it off; any other value leaves
        // torch as it was.
        if (mode == null) return
        else if (mode == Camera.Parameters.FLASH_MODE_ON) {
            torchMode = true
        } else if (mode == Camera.Parameters.FLASH_MODE_OFF) {
            torchMode = false
        }
    }

    fun setCameraIndex(index: Int) {
        // The new index takes effect only when a camera is next opened.
        cameraIndex = index
    }

    /**
     * Attempts to find a preview size that will match the provided width and height and which matches
     * a size that is supported for pictures.
     *
     * @return the chosen size, rescaled for the display orientation, or null if none could be applied.
     */
    fun findPreviewSize(width: Int, height: Int): Camera.Size? {
        var previewWidth = width
        var previewHeight = height
        // With no camera, or with a zero width or height, the result is null.
        val currentCamera = camera ?: return null
        if (previewWidth != 0 && previewHeight != 0) {
            try {
                val parameters = currentCamera.parameters

                val supportedPreviewSizes = parameters.supportedPreviewSizes
                var selectedSize: Camera.Size? = null
                if (supportedPreviewSizes != null) {
                    // Sizes are scanned in list order until the first one smaller than the target
                    // in either dimension. selectedSize keeps the last scanned size that is also a
                    // picture size. Example: with the list 1920x1080, 1280x720, 640x480 and a
                    // target of 1280x720, the first two are checked and 640x480 stops the scan.
                    for (previewSize in supportedPreviewSizes) {
                        if (previewSize.width < previewWidth || previewSize.height < previewHeight) {
                            // Stop at the first size smaller than the target.
                            break
                        }
                        // Make sure the preview size is also available for pictures
                        var foundMatch = false
                        for (pictureSize in currentCamera.parameters.supportedPictureSizes) {
                            if (previewSize.width == pictureSize.width && previewSize.height == pictureSize.height) {
                                foundMatch = true
                                break
                            }
                        }
                        if (foundMatch) {
                            selectedSize = previewSize
                        }
                    }
                    // An empty list here would throw IndexOutOfBoundsException, which the catch
                    // below logs before null is returned.
                    if (selectedSize == null) {
                        // No preview size matched a picture size, so fall back to the first supported one.
                        selectedSize = supportedPreviewSizes[0]
                    }
                }
                // Reached only when supportedPreviewSizes is null; the exception is caught below
                // and null is returned.
                if (selectedSize == null) {
                    throw IOException("Unable to get supported sizes from camera")
                }
                val screenOrientation = computeDisplayOrientation()
                // At 90 or 270 the height is derived from the given width; otherwise the width is
                // derived from the height, both using the size's width-to-height ratio. Example:
                // for 1280x720 at 90 with width 1080, height = 1280 * 1080 / 720 = 1920.
                if (screenOrientation == 90 || screenOrientation == 270) {
                    previewHeight = (selectedSize.width.toDouble() * previewWidth / selectedSize.height).toInt()
                } else {
                    previewWidth = (selectedSize.width.toDouble() * previewHeight / selectedSize.height).toInt()
                }
                // The camera-native size is saved for surfaceChanged before the returned object's
                // fields are overwritten with the view dimensions.
                sizeWidth = selectedSize.width
                sizeHeight = selectedSize.height
                selectedSize.width = previewWidth
                selectedSize.height = previewHeight
                return selectedSize
            } catch (e: Exception) {
                AppLog.errorWithCause("Unable to apply camera preview size", e)
            }
        }
        return null
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // The holder is recorded even without a camera, so a later openCamera can bind to it.
        this.surfaceHolder = surfaceHolder
        if (camera == null || released) {
            return
        }
        try {
            camera?.setPreviewDisplay(surfaceHolder)
            setOneShotPreviewCallback(previewCallback)
        } catch (e: IOException) {
            AppLog.errorWithCause("Unable to start display", e)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) { /*
         * If your preview can change or rotate, take care of those events here. Make
         * sure to stop the preview before resizing or reformatting it.
         */
        if (holder.surface == null) {
            return
        }

        if (camera != null) {
            // stopPreview is skipped on a released camera.
            if (!released) {
                // camera is already started
                // stop the preview
                camera?.stopPreview()
            }
            val currentCamera = camera
            if (currentCamera != null) {
                try {
                    // set preview size and make any resize, rotate or
                    // reformatting changes here
                    val parameters = currentCamera.parameters
                    // Focus, flash and size each sit in their own try, so a failure in one is
                    // logged and the rest are still applied.
                    try {
                        // Set auto-focus to continuous if it exists. Try other options if it fails
                        val focusModes = parameters.supportedFocusModes
                        // Preference order is continuous picture, then macro, then auto; if none
                        // is listed, the focus mode is left as it was.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                        }
                    } catch (e: Exception) {
                        AppLog.errorWithCause("Unable to set Auto Focus", e)
                    }
                    try {
                        // Torch mode, when on and supported, takes precedence over the flash mode setting
                        val flashModes = parameters.supportedFlashModes
                        // A camera that reports no flash modes returns null here, and the
                        // resulting exception is logged without stopping the other settings.
                        if (torchMode && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        } else if (flashModes.contains(flashMode)) {
                            parameters.flashMode = flashMode
                        }
                    } catch (e: Exception) {
                        AppLog.log("Unable to set flash mode: " + e.message)
                    }
                    if (sizeWidth != null && sizeHeight != null) {
                        try {
                            parameters.setPreviewSize(sizeWidth!!, sizeHeight!!)
                            // The picture size is set only when the camera lists the same
                            // dimensions as a picture size.
                            if (parameters.supportedPictureSizes.any { it.width == sizeWidth && it.height == sizeHeight }) {
                                parameters.setPictureSize(sizeWidth!!, sizeHeight!!)
                            }
                        } catch (e: Exception) {
                            AppLog.errorWithCause("Unable to apply camera photo size", e)
                        }
                    }
                    // None of the settings above reach the camera until this assignment; if the
                    // camera rejects them, the error is logged.
                    camera?.parameters = parameters
                } catch (e: Exception) {
                    AppLog.errorWithCause("Unable to setCameraParameters.", e)
                }
            }
            try {
                // Recomputed on every surface change so that a rotation is reflected in the
                // preview.
                camera?.setDisplayOrientation(computeDisplayOrientation())
            } catch (e: Exception) {
                AppLog.log(
                    "Unable to set display orientation: $e"
                )
            }

            // restart preview with these updated values.
            setHolder(holder)
            // The one-shot callback is re-armed before the preview restarts.
            setOneShotPreviewCallback(previewCallback)
            try {
                if (camera == null) {
                    openCamera(cameraIndex)
                }
                // Failures to open the camera or start the preview are logged, not thrown.
                camera?.startPreview()
            } catch (e: Exception) {
                AppLog.errorWithCause("Unable to start camera preview!", e)
            }
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    /**
     * Stores the holder even without a camera; a bind failure is logged and ignored.
     */
    fun setHolder(holder: SurfaceHolder?) {
        this.surfaceHolder = holder
        if (camera != null) {
            try {
                camera?.setPreviewDisplay(holder)
            } catch (e: Exception) {
                AppLog.log("Unable to bind camera to holder")
            }
        }
    }

    override fun onError(error: Int, camera: Camera?) {
        // Any camera error releases the camera and sets released, so later one-shot calls and
        // surfaceCreated skip until openCamera is called again.
        releaseCamera()
    }

    /**
     * A contract that takes an id, a result and a list of ProcessItem values and returns a
     * ProcessOutput.Value.
     */
    interface Listener {
        fun process(id: Int, result: Any?, callbacks: List<ProcessItem>): ProcessOutput.Value
    }
}
