package o

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Completed futures under the names o.RsaEncryptionUtil calls (home: CameraX's Futures). */
object FutureHelper {
    @JvmStatic
    fun <T> failed(cause: Throwable): ListenableFuture<T> = Futures.immediateFailedFuture(cause)

    @JvmStatic
    fun <T> completed(value: T): ListenableFuture<T> = Futures.immediateFuture(value)
}
