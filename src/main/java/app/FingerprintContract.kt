package app

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

/**
 * Groups the contracts for a fingerprint screen: a score update, a presenter success hook, and a
 * callback and a view that both accept a CryptoObject.
 */
interface FingerprintContract {
    fun update(score: Float)

    interface Presenter {
        /** The fingerprint opened the lock (app.FingerprintPresenter). */
        fun onAuthenticationSucceeded() {}
    }

    interface Callback {
        fun call()

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
    }

    interface View {
        val parentView: Fragment?

        fun hide()

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
    }
}
