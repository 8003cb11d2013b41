package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class TrackedDisposable<T> implements StreamObserver<T>, Disposable {
    private AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable upstream) {
        UpstreamHelper.setOnce(this.disposable, upstream, getClass());
    }

    @Override
    public final boolean isDisposed() {
        // True only once the DISPOSED marker is stored, and false before any subscription.
        return this.disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        // If called before onSubscribe, the reference is already DISPOSED when upstream arrives.
        DisposableHelper.dispose(this.disposable);
    }
}
