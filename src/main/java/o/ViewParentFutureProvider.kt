/*
 * Parcelizer host that wraps its host and the given parcelizer in a callback and returns the
 * future the callback-to-future adapter builds from it.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

class ViewParentFutureProvider(
    @JvmField val host: Host
) : ParcelizerHost {

    override fun parcelize(parcelizer: HostParcelizer): FutureResult {
        return CallbackToFutureAdapter.getFuture(
            CoreTextFieldCallback(host, parcelizer)
        )
    }
}
