package common

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.widget.ImageView
import android.widget.TextView
import com.acura.travelhq.R
import o.Translator
import java.lang.ref.WeakReference

/**
 * Callback for fingerprint authentication that shows the status in an icon and a text view.
 */
open class FingerprintAuthCallback
/**
 * Constructs a new instance.
 *
 * @param iconView               view for displaying status icon
 * @param textView               view for displaying status text
 * @param callback callback for authentication status
 */
private constructor(
    val manager: FingerprintManager,
    iconView: ImageView?,
    textView: TextView?,
    private val callback: AuthCallback
) :
    FingerprintManager.AuthenticationCallback() {
    /**
     * Getter for the [ImageView] for the fingerprint icon.
     *
     * @return the [ImageView]
     */
    val iconView: WeakReference<ImageView?>
    private val textView: WeakReference<TextView?>
    private val resetRunnable: Runnable
    private val strings: Translator =
        Translator.instance

    var cancellationSignal: CancellationSignal? = null
        /**
         * Setter for the [CancellationSignal].
         *
         * @param cancellationSignal the signal
         */
        set(cancellationSignal) {
            field = cancellationSignal
        }

    /**
     * Whether the current instance is stopped; errors are not reported while it is.
     */
    var stopped: Boolean = false

    init {
        // Restores the idle prompt and icon; does nothing if either view has been collected.
        resetRunnable = object : Runnable {
            override fun run() {
                val textView = this@FingerprintAuthCallback.textView.get()
                val iconView: ImageView? = this@FingerprintAuthCallback.iconView.get()
                if (textView == null || iconView == null) {
                    // Views are unavailable
                    return
                }

                textView.setTextColor(
                    textView.getResources().getColor(R.color.white, null)
                )
                textView.text = strings.translate("app_lock.label.touch_sensor")
                iconView.setImageResource(R.drawable.ic_fp_40px)
            }
        }

        // Views are held weakly so this callback does not keep them alive after their screen goes
        // away; every use re-reads and null-checks them.
        this.iconView = WeakReference<ImageView?>(iconView)
        this.textView = WeakReference<TextView?>(textView)
    }

    /**
     * Constructs a new instance.
     *
     * @param marker only distinguishes this overload
     */
    constructor(
        manager: FingerprintManager,
        iconView: ImageView?,
        textView: TextView?,
        callback: AuthCallback,
        marker: Byte
    ) : this(manager, iconView, textView, callback)

    override fun onAuthenticationError(errorCode: Int, message: CharSequence?) {
        // Errors are ignored once stopped or after the icon view is gone; otherwise the message
        // shows and onError fires 1600 ms later, so the user sees the error first.
        if ((!stopped) && (iconView.get() != null)) {
            showError(message)
            iconView.get()!!.postDelayed(object : Runnable {
                override fun run() {
                    callback.onError()
                }
            }, FAILURE_DURATION_IN_MILLIS.toLong())
        }
    }

    override fun onAuthenticationHelp(errorCode: Int, message: CharSequence) {
        // Unlike onAuthenticationError, help messages are shown even while stopped.
        showError(message)
    }

    override fun onAuthenticationFailed() {
        showError(strings.translate("app_lock.error.fingerprint_not_recognized"))
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        val textView: TextView? = textView.get()

        if (textView != null) {
            // Cancelling the pending reset keeps the idle prompt from replacing the success state;
            // if the text view is gone, onAuthenticated is never called.
            textView.removeCallbacks(resetRunnable)
            callback.onAuthenticated()
        }
    }

    /**
     * Shows error status in the UI.
     *
     * @param error error message
     */
    private fun showError(error: CharSequence?) {
        val textView: TextView? = textView.get()
        val iconView: ImageView? = iconView.get()

        if (textView == null || iconView == null) {
            // Views are unavailable
            return
        }

        iconView.setImageResource(R.drawable.ic_fingerprint_error)
        textView.text = error
        textView.setTextColor(textView.getResources().getColor(R.color.warning_color, null))
        // Removing before posting restarts the delay, so with repeated errors the prompt returns
        // 1600 ms after the last one, not the first.
        textView.removeCallbacks(resetRunnable)
        textView.postDelayed(resetRunnable, FAILURE_DURATION_IN_MILLIS.toLong())
    }

    /**
     * Callback for fingerprint authentication.
     */
    interface AuthCallback {
        /**
         * Called when authenticated successfully.
         */
        fun onAuthenticated()

        /**
         * Called when authentication is error.
         */
        fun onError()
    }

    /**
     * Container of [FingerprintManager] as local variable.
     */
    class FingerprintHolder(manager: FingerprintManager) {
        /**
         * Getter for [FingerprintManager].
         *
         * @return the [FingerprintManager]
         */
        val manager: FingerprintManager

        /**
         * Constructs a new instance.
         *
         * @param manager [FingerprintManager] reference
         */
        init {
            this.manager = manager
        }
    }

    companion object {
        /**
         * Used both for how long an error stays shown and for delaying onError.
         */
        private const val FAILURE_DURATION_IN_MILLIS = 1600
    }
}
