/*
 * Declares the contract for a camera capture session, plus two nested listener and view contracts.
 * The session side stores a SessionConfig, issues and cancels lists of CaptureConfig requests, and
 * opens against a CameraDevice through an Opener. Both open and release report completion through
 * a ListenableFuture. Callback extends EventTracker with start, finish and error events.
 * LegalRequirementsView is an MVP view that shows policies, email hints, account states and notice
 * HTML.
 */
package o

import android.hardware.camera2.CameraDevice
import androidx.camera.camera2.internal.SynchronizedCaptureSession.Opener
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.SessionConfig
import com.google.common.util.concurrent.ListenableFuture
import o.BaseContract.EventTracker
import o.BaseContract.MvpView
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface CaptureSessionHandle {
    interface Callback : EventTracker {
        fun onStarted()

        fun onFinished()

        fun onError(message: String)
    }

    interface LegalRequirementsView : MvpView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun displayEmailInputHint(emailInputHint: String)
        fun getEmailInputValue(): String
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
        fun showNoticesHtml(html: String)
    }

    fun setSessionConfig(sessionConfig: SessionConfig)
    fun getSessionConfig(): SessionConfig?
    fun getCaptureConfigs(): MutableList<CaptureConfig>
    fun issueCaptureRequests(captureConfigs: MutableList<CaptureConfig>)
    fun cancelIssuedCaptureRequests()
    /**
     * cameraDevice is nullable, so implementations have to handle an open call made without a
     * device.
     */
    fun open(
        sessionConfig: SessionConfig,
        cameraDevice: CameraDevice?,
        openSessionFactory: Opener
    ): ListenableFuture<Void?>
    fun close()
    fun release(releaseConfigAndSurfaces: Boolean): ListenableFuture<Void?>
}
