/*
 * Read-only view of an image's rotation, tags, transform matrix and timestamp that can also fill
 * an ExifData builder. It nests two contracts for an email recovery screen: a presenter that
 * requests recovery, and a view that gets, sets and flags its email input.
 */
package o

import android.graphics.Matrix
import android.os.Bundle

import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData

interface ExifDataView {
    fun getRotation(): Int
    fun getTags(): TagBundle
    fun getTransformMatrix(): Matrix
    fun getTimestamp(): Long
    fun populateExifData(exifData: ExifData.Builder)

    interface Listener : BaseContract.Presenter {
        fun requestRecovery(email: String)
    }

    interface EmailView : BaseContract.BaseView {

        fun getEmailInputValue(): String

        fun setEmailInputValue(email: String)

        fun showErrorOnEmailInputField(errorMessage: String)

        fun displayEmailInputHint(message: String)

        fun showRecoverSuccess(successData: Bundle)
    }
}
