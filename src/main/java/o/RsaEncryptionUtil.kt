/*
 * Parses a Base64 X.509 RSA public key and encrypts strings with OAEP padding, logging and
 * rethrowing failures. It also offers pointer helpers that rerun a gesture block while the
 * coroutine is active, waiting for every pointer to lift between runs. As an AsyncFunction, it
 * passes a list of output surfaces through unchanged, or fails the future on a null entry or an
 * empty list.
 */
package o

import android.util.Base64
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope as DrawerState
import com.google.common.util.concurrent.ListenableFuture
import androidx.compose.ui.input.pointer.PointerEventPass
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class RsaEncryptionUtil(
    @JvmField var deferred: SurfaceOwner?,
    @JvmField var surfaces: List<DeferrableSurface>?,
) : AsyncFunction<Any, List<*>> {
    /**
     * Leaves deferred and surfaces null; as JvmFields they can be assigned later.
     */
    constructor() : this(null, null)

    companion object {
        private const val TAG = "RSAEncryptionUtil"

        /**
         * Runs [block] in a loop while the calling coroutine is active and waits through
         * [awaitIdle] after each run. A [CancellationException] is rethrown only once the
         * calling coroutine is no longer active.
         */
        @JvmStatic
        suspend fun DrawerState.runWhileActive(block: suspend DrawerState.() -> Unit) {
            with(coroutineContext) {
                while (isActive) {
                    try {
                        block()
                        // The next run of block starts only after the current press has fully
                        // ended.
                        awaitPointerEventScope { awaitAllUp() }
                    } catch (e: CancellationException) {
                        // Propagate only if the caller is no longer active.
                        if (!isActive) {
                            throw e
                        }
                        awaitPointerEventScope { awaitAllUp() }
                    }
                }
            }
        }

        private fun AwaitPointerEventScope.isAllUp() =
            currentEvent.changes.none { it.pressed }

        /**
         * Awaits that all pointers are not down. If all pointers are currently up, this returns
         * immediately.
         */
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitAllUp() {
            if (!isAllUp()) {
                do {
                    // The Final pass sees each event after other handlers; the loop ends at the
                    // first event with no pressed change.
                    val event = awaitPointerEvent(PointerEventPass.Final)
                } while (event.changes.any { it.pressed })
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(strToEncrypt: String?, key: PublicKey?): ByteArray {
            try {
                // With OAEP over SHA-1 the plaintext may be at most the key size in bytes minus
                // 42, for example 256 - 42 = 214 bytes for a 2048-bit key; longer input makes
                // doFinal throw, and that is logged and rethrown.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                // A null string fails here with a NullPointerException, which the catch also logs
                // and rethrows; the bytes are UTF-8.
                return cipher.doFinal(strToEncrypt!!.toByteArray())
            } catch (e: Exception) {
                CrashLogger.log(TAG, e.message)
                throw (e)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parsePublicKey(encodedKey: String): PublicKey {
            try {
                // Only the two catches below log; malformed Base64 makes decode throw
                // IllegalArgumentException, which propagates unlogged.
                val decodedKey: ByteArray = Base64.decode(encodedKey, Base64.DEFAULT)
                val keySpec = X509EncodedKeySpec(decodedKey)
                return KeyFactory.getInstance("RSA").generatePublic(keySpec)
            } catch (e: NoSuchAlgorithmException) {
                CrashLogger.log(TAG, e.toString())
                throw e
            } catch (e: InvalidKeySpecException) {
                CrashLogger.log(TAG, e.toString())
                throw e
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<List<*>> {
        val outputSurfaces = input as List<*>
        // Only the first null is reported: for input [a, null, null], indexOf gives 1, so
        // surfaces[1] is named; surfaces must be set and index-aligned with the input.
        if (outputSurfaces.contains(null)) {
            val surface: DeferrableSurface =
                surfaces!![outputSurfaces.indexOf(null)]
            return FutureHelper.failed(
                DeferrableSurface.SurfaceClosedException(
                    "Surface closed",
                    surface
                )
            )
        }
        if (outputSurfaces.isEmpty()) {
            return FutureHelper.failed(
                IllegalArgumentException(
                    "Unable to open capture session without surfaces"
                )
            )
        }
        return FutureHelper.completed(outputSurfaces)
    }
}
