/*
 * Serves two locks: the presenter built depends on whether the parent fragment is the event lock's
 * ShowLockFragment. Listening to the sensor is tied to resume and pause: onResume checks for
 * hardware and enrolled fingers, creates a FingerprintAuthCallback with a fresh CancellationSignal
 * and starts authenticate with the crypto object last set, and onPause cancels and drops it. A
 * recognised finger arrives through onAuthenticated, which either dismisses and unlocks the event
 * lock or hands over to the presenter. Errors and missing hardware only dismiss the dialog.
 */
package com.prirero.android.lock.app.show

import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.CancellationSignal
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.FingerprintContract
import app.FingerprintPresenter
import com.acura.travelhq.R
import common.FingerprintAuthCallback
import o.ServiceLocator
import o.SizeResolver
import o.Translator

/**
 * The app lock's fingerprint dialog (the unlock screen's fingerprint entry, or at its resume when the fingerprint last
 * opened the lock): app.FingerprintPresenter makes the lock's key and, once the sensor knows the finger
 * (common.FingerprintAuthCallback), closes the unlock screen, its [parentView]. The event lock's unlock screen opens it
 * too, on o.FingerprintPresenter.
 */
class FingerprintDialog : DialogFragment(), FingerprintContract.View, FingerprintContract.Callback, SizeResolver.FingerprintDialog,
    FingerprintAuthCallback.AuthCallback {

    private lateinit var presenter: FingerprintContract.Presenter
    /**
     * Null until setCryptoObject is called, in which case authenticate runs without a crypto
     * object.
     */
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var authCallback: FingerprintAuthCallback? = null
    /**
     * Kept so the auth callback can update them; nulled in onDestroyView, so the callback may
     * receive null.
     */
    private var icon: ImageView? = null
    private var text: TextView? = null

    override val parentView: Fragment?
        get() = parentFragment

    /**
     * For the app lock's parent the safe cast yields null, which selects the app lock path in
     * onCreate and onAuthenticated.
     */
    private val eventLock: com.prirero.android.lock.event.show.ShowLockFragment?
        get() = parentFragment as? com.prirero.android.lock.event.show.ShowLockFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chosen once; parentFragment is already set when onCreate runs, so the presenter matches
        // the host for the dialog's whole life.
        presenter = if (eventLock != null) o.FingerprintPresenter(this) else FingerprintPresenter(ServiceLocator.lockManager(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val icon = ImageView(context).apply { setImageResource(R.drawable.ic_fp_40px) }
        val text = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            this.text = Translator.instance.translate("app_lock.label.touch_sensor")
        }
        this.icon = icon
        this.text = text
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0x26, 0x32, 0x38))
            // These values are raw pixels, not dp, so the padding looks different on screens of
            // different density.
            setPadding(48, 48, 48, 48)
            addView(icon)
            addView(text)
        }
    }

    override fun onResume() {
        super.onResume()
        val manager = requireContext().getSystemService(FingerprintManager::class.java)
        // With no sensor or no enrolled finger nothing could ever authenticate, so the dialog
        // closes instead of waiting.
        if (manager == null || !manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
            hide()
            return
        }
        // A new callback and signal are made on each resume because a cancelled CancellationSignal
        // cannot be reused; the null handler delivers results on the main looper.
        authCallback = FingerprintAuthCallback(manager, icon, text, this, 0).also {
            it.cancellationSignal = CancellationSignal()
            manager.authenticate(cryptoObject, it.cancellationSignal, 0, it, null)
        }
    }

    override fun onPause() {
        authCallback?.apply {
            // The callback is marked stopped before cancelling, so the sensor session ends while
            // the dialog is not in front.
            stopped = true
            cancellationSignal?.cancel()
        }
        // Dropped so the next onResume starts a fresh session rather than reusing a cancelled one.
        authCallback = null
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the views so they are not held past the end of the view's life.
        icon = null
        text = null
        super.onDestroyView()
    }

    /**
     * The event lock bypasses its presenter here and unlocks directly; the app lock leaves the
     * outcome to its presenter.
     */
    override fun onAuthenticated() = if (eventLock != null) call() else presenter.onAuthenticationSucceeded()

    /** The event lock's finger was recognised (its o.FingerprintPresenter only makes the key): its unlock screen opens. */
    override fun call() {
        hide()
        eventLock?.unlockByFingerprint()
    }

    /** The sensor gave up (too many tries, cancelled): the code field stays. */
    override fun onError() = hide()

    /**
     * Allowing state loss lets a sensor callback arriving after onSaveInstanceState dismiss
     * without an IllegalStateException.
     */
    override fun hide() = dismissAllowingStateLoss()

    override fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject) {
        this.cryptoObject = cryptoObject
    }

    /**
     * Uses the tag that ShowLockFragment looks up before showing, which keeps a second dialog from
     * being stacked.
     */
    override fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        const val TAG = "app_lock_fingerprint_fragment"
    }
}
