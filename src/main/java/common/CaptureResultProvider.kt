/*
 * Declares what a camera capture result must expose: the raw CaptureResult, its flash state, a
 * timestamp in nanoseconds, a TagBundle from trackTintMode and EXIF writing into a builder. It
 * also nests two callback contracts, one for adding labelled buttons and one for sending key and
 * integer pairs.
 */
package common

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import o.BaseContract

interface CaptureResultProvider {
    fun writeExifData(metadata: ExifData.Builder)

    /**
     * Returns the underlying [CaptureResult].
     */
    fun captureResult(): CaptureResult

    /**
     * Returns the [CameraCaptureMetaData.FlashState]
     */
    fun flashState(): CameraCaptureMetaData.FlashState

    fun timestampNanos(): Long

    fun trackTintMode(): TagBundle

    /**
     * Extends BaseContract.View; label and activationType may be null.
     */
    interface ButtonCallback : BaseContract.View {
        fun addButton(label: String?, activationType: String?, activationPageIndex: Int)
    }

    interface SendCallback : BaseContract.Presenter {
        fun send(key: String?, value: Int)
    }
}
