package app

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

interface FingerprintContract {
    fun update(score: Float)

    interface Presenter

    interface Callback {
        fun call()

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
    }

    interface FingerprintView {
        val parentView: Fragment?

        fun hide()

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
    }
}
