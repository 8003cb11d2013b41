/*
 * Implements digital zoom by cropping the camera sensor's active array. setZoomRatio computes a
 * centred crop rectangle, stores it as the current crop and keeps the caller's completer pending.
 * applyTo writes the current crop into capture requests built afterwards, and onCaptureResult
 * completes the pending future once a result's request carries the expected crop. A newer
 * setZoomRatio cancels the previous pending future, and reset cancels it and clears both crops.
 * The companion holds Compose helpers that remember a ZoomState and its animations across
 * recompositions and unregister or release them on dispose.
 */
package common

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.Config
import androidx.concurrent.futures.CallbackToFutureAdapter

class ZoomControl(private val characteristics: CharacteristicsCompat?) : ZoomSupport.CameraCallback {
    private var currentCropRegion: Rect? = null
    private var zoomCompleter: CallbackToFutureAdapter.Completer<Void>? = null
    private var expectedCropRegion: Rect? = null

    constructor() : this(null)

    /**
     * Raises a reported maximum below 1 up to 1 and falls back to 1 when the key is absent, so
     * maxZoom never drops under minZoom.
     */
    override val maxZoom: Float
        get() {
            return characteristics!![CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM]
                ?.let { if(it < 1f) 1f else it } ?: 1f
        }

    override val minZoom = 1f

    /**
     * Before any zoom is set, or after reset, this is the whole active array, meaning no crop.
     */
    override val cropRegion: Rect
        get() = currentCropRegion ?: characteristics!![CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE]

    override fun setZoomRatio(zoomRatio: Float, completer: CallbackToFutureAdapter.Completer<Void>) {
        val sensorRect: Rect =
            characteristics!![CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE]

        // Crop region centred on the sensor, shrunk by the zoom ratio
        val croppedWidth = sensorRect.width() / zoomRatio
        val croppedHeight = sensorRect.height() / zoomRatio
        // Example: a 4000x3000 array at ratio 2 gives a 2000x1500 crop with left 1000 and top 750,
        // so the rect is (1000, 750, 3000, 2250).
        val cropLeft = (sensorRect.width() - croppedWidth) / 2f
        val cropTop = (sensorRect.height() - croppedHeight) / 2f

        val cropRect = Rect()
        // toInt truncates each float edge toward zero.
        cropRect.left = cropLeft.toInt()
        cropRect.top = cropTop.toInt()
        cropRect.right = (cropLeft + croppedWidth).toInt()
        cropRect.bottom = (cropTop + croppedHeight).toInt()

        // Stored first, because this is the rect that applyTo puts into the next request.
        currentCropRegion = cropRect

        // An earlier future still waiting fails with OperationCanceledException before its
        // completer is replaced, so that caller is not left waiting.
        zoomCompleter?.setException(
            CameraControl.OperationCanceledException(
                "There is a new zoomRatio being set"
            )
        )

        // The new future completes only when a capture result's request carries exactly this rect.
        expectedCropRegion = currentCropRegion
        zoomCompleter = completer
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
        zoomCompleter?.let {
            // Reads the crop from the request that produced the result; Rect equality compares all
            // four edges.
            val cropRegion = result.request?.get(CaptureRequest.SCALER_CROP_REGION)
            // Results from older requests, with a different crop or none, leave the future
            // pending.
            if (expectedCropRegion != null && expectedCropRegion == cropRegion) {
                it.set(null)

                // Clearing both makes later results a no-op until the next setZoomRatio.
                zoomCompleter = null
                expectedCropRegion = null
            }
        }

    }

    /**
     * Clearing currentCropRegion makes cropRegion report the full array and applyTo add nothing; a
     * pending zoom fails with OperationCanceledException.
     */
    override fun reset() {
        expectedCropRegion = null
        currentCropRegion = null
        zoomCompleter?.let {
            it.setException(CameraControl.OperationCanceledException("Camera is not active."))
            zoomCompleter = null
        }
    }

    /**
     * Adds SCALER_CROP_REGION only once a zoom has been set, and leaves the request untouched
     * otherwise.
     */
    override fun applyTo(captureBuilder: CaptureRequestConfig.CaptureRequestBuilder) {
        currentCropRegion?.let {
            val option: Config.Option<Rect> = CaptureRequestConfig.createOption(CaptureRequest.SCALER_CROP_REGION)
            captureBuilder.options.insertOption(option, it)
        }
    }

    companion object {

        // Remembers the state across recompositions and releases it when it leaves the composition
        @JvmStatic
        fun <T> rememberZoomState(
            targetState: T,
            label: String?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): ZoomState<T> {
            // Groups open and close in matching pairs: this outer one ends just before the return,
            // and the inner one wraps only the remember step.
            composer.startReplaceableGroup(1641299376)
            // bit 2 of the defaults mask marks an omitted label
            val stateLabel = if ((defaults and 2) != 0) null else label
            composer.startReplaceableGroup(-3687241)
            var value = composer.rememberedValue()
            // A new ZoomState is created only on first composition; later passes reuse the stored
            // instance.
            if (value === Composer.Defaults.empty()) {
                value = ZoomState(targetState, stateLabel)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            val state = value as ZoomState<T>
            // Each recomposition passes the current targetState to the remembered state.
            state.animateTo(targetState, composer, (changed and 8) or 0x30 or (changed and 0xe))
            // The Disposable returned here calls release once the state leaves the composition.
            Effects.disposableEffect(state, {
                object : Disposable {
                    override fun dispose() {
                        state.release()
                    }
                }
            }, composer, 6)
            composer.endReplaceableGroup()
            return state
        }

        @JvmStatic
        fun <S, T, V : ZoomProperties> createDeferredAnimation(
            state: ZoomState<S>,
            converter: TwoWayConverter<T, V>,
            label: String?,
            composer: Composer
        ): ZoomState<S>.DeferredAnimation<T, V> {
            composer.startReplaceableGroup(-44505534)
            composer.startReplaceableGroup(-3686930)
            // The deferred animation is rebuilt when a different state is passed in, as well as on
            // first composition.
            val invalid = composer.changed(state)
            var value = composer.rememberedValue()
            if (invalid || value === Composer.Defaults.empty()) {
                value = state.DeferredAnimation(converter, label)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            val deferred = value as ZoomState<S>.DeferredAnimation<T, V>
            Effects.disposableEffect(deferred, {
                object : Disposable {
                    override fun dispose() {
                        // Only the inner animation, if one was ever created, is removed from the
                        // state's animations.
                        deferred.data?.animation?.let { state.animations.remove(it) }
                    }
                }
            }, composer, 8)
            // While the state is seeking, the deferred animation is set up for seeking on every
            // composition.
            if (state.seekingState.value) {
                deferred.setupSeeking()
            }
            composer.endReplaceableGroup()
            return deferred
        }

        @JvmStatic
        fun <S, T, V : ZoomProperties> createAnimation(
            state: ZoomState<S>,
            initialValue: T,
            targetValue: T,
            animationSpec: AnimationSpec<T>,
            converter: TwoWayConverter<T, V>,
            label: String,
            composer: Composer
        ): StateHolder<T> {
            composer.startReplaceableGroup(460682138)
            composer.startReplaceableGroup(-3686930)
            // The animation is recreated when the state changes, not only on first composition.
            val invalid = composer.changed(state)
            var value = composer.rememberedValue()
            if (invalid || value === Composer.Defaults.empty()) {
                // The target value is converted to a vector through the converter for the new
                // AnimationState.
                val vector = VectorUtils.createVector(converter, targetValue)
                value = state.AnimationState(initialValue, vector, converter, label)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            val animation = value as ZoomState<S>.AnimationState<T, V>
            // When seeking, both the initial and the target value are replaced; otherwise only the
            // target and the spec are updated.
            if (state.seekingState.value) {
                animation.updateInitialAndTargetValue(initialValue, targetValue, animationSpec)
            } else {
                animation.updateTargetValue(targetValue, animationSpec)
            }
            // The animation is tracked by its state only while it stays in the composition
            Effects.disposableEffect(animation, {
                state.animations.add(animation)
                object : Disposable {
                    override fun dispose() {
                        state.animations.remove(animation)
                    }
                }
            }, composer, 0)
            composer.endReplaceableGroup()
            return animation
        }
    }
}
