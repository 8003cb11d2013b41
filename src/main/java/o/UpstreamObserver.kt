/*
 * Base for RxJava CompletableObservers that keep their upstream Disposable in an atomic reference,
 * so disposal is safe across threads.
 */
package o

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper
import java.util.concurrent.atomic.AtomicReference

abstract class UpstreamObserver : CompletableObserver, Disposable {
    internal val upstream: AtomicReference<Disposable> = AtomicReference<Disposable>()

    final override fun onSubscribe(resource: Disposable) {
        // setOnce accepts only the first Disposable. A later one is disposed and reported as a
        // protocol error, and onStart is skipped.
        if (EndConsumerHelper.setOnce(upstream, resource, javaClass)) {
            onStart()
        }
    }

    final override fun isDisposed(): Boolean = upstream.get() === DisposableHelper.DISPOSED

    final override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    protected open fun onStart() {
    }
}
