package app

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

interface FingerprintContract {
    fun update(score: Float)

    interface Callback {
        fun call()
    }

    interface FingerprintView {
        val parentView: Fragment?

        fun hide()

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
    }
}
