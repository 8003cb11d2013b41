/*
 * RxJava observer base that stores its upstream Disposable once and disposes it when asked.
 * Subclasses provide onNext, onError and onComplete.
 */
package o;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class TrackedDisposable<T> implements Observer<T>, Disposable {
    private AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable upstream) {
        // If an upstream was already set, setOnce disposes the new one and reports a double
        // subscription, naming this class in the report.
        EndConsumerHelper.setOnce(this.disposable, upstream, getClass());
    }

    @Override
    public final boolean isDisposed() {
        // A dispose call before onSubscribe also stores the DISPOSED marker, so the later upstream
        // is disposed as it arrives.
        return this.disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.disposable);
    }
}
