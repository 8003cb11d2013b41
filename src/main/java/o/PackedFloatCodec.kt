/*
 * Groups several interface contracts. One packs two floats into a single Long and reads each one
 * back. Others are callbacks for a lock screen flow, reporting field input, messages, biometric
 * requests, unlocking, forgotten passwords and cancellation, plus a three-string text callback. A
 * size resolver returns a Long from a draw-cache scope and a selection snapshot, and nests a
 * fingerprint dialog contract that takes a fragment manager and a crypto object.
 */
package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.FragmentManager
import com.prirero.android.lock.data.LockFieldType

interface PackedFloatCodec {

    interface Listener {
        fun onCancelled()

        fun onFieldValue(field: LockFieldType, value: String)

        fun onMessage(message: String)

        fun onBiometricRequested()

        fun onUnlocked()
        fun onForgotPassword()
    }

    interface TextCallback {
        fun onText(first: String, second: String, third: String)
    }

    fun firstOf(packed: Long): Float

    fun secondOf(packed: Long): Float
    fun pack(first: Float, second: Float): Long
}

interface SizeResolver {
    interface FingerprintDialog {
        /**
         * Shows the dialog.
         *
         * @param manager       The fragment manager
         */
        fun show(manager: FragmentManager)

        /**
         * Sets the crypto object.
         *
         * @param crypto the crypto object
         */
        fun setCryptoObject(crypto: FingerprintManager.CryptoObject)
    }

    interface Delegate

    fun resolve(scope: DrawCacheScope, selection: SelectionState.Snapshot): Long
}
