package o

import io.reactivex.CompletableObserver as StreamObserver
import io.reactivex.disposables.Disposable as DisposableResource
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper as UpstreamHelper
import java.util.concurrent.atomic.AtomicReference

abstract class UpstreamObserver : StreamObserver, DisposableResource {
    internal val upstream: AtomicReference<DisposableResource> = AtomicReference<DisposableResource>()

    final override fun onSubscribe(resource: DisposableResource) {
        // setOnce fails if upstream is already set, so onStart runs at most once.
        if (UpstreamHelper.setOnce(upstream, resource, javaClass)) {
            onStart()
        }
    }

    /**
     * True only once upstream holds the DISPOSED sentinel.
     */
    final override fun isDisposed(): Boolean = upstream.get() === DisposableHelper.DISPOSED

    final override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    /**
     * Subclass hook; the default does nothing.
     */
    protected open fun onStart() {
    }
}
