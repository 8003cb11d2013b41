/*
 * Wraps a single-value source so that parent callbacks run on subscribe, success, complete, error,
 * dispose and after termination. subscribeActual inserts a DoOnLifecycleObserver, which observes
 * upstream and is itself the Disposable handed downstream. Its disposable field doubles as the
 * terminal flag: once it holds DISPOSED, later success or complete signals are dropped and later
 * errors go to FailureHandler. Every callback failure is reported to RxErrorReporter. A failure in
 * onSubscribe, onSuccess, onComplete or onError still reaches downstream as an error, while a
 * failure in onDispose or onAfterTerminate goes to FailureHandler.
 */
package o;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class SingleDoOnLifecycle<T> extends UpstreamSingle<T, T> {
    final Consumer<? super Disposable> onSubscribe;
    final Consumer<? super T> onSuccess;
    final Action onComplete;
    final Action onAfterTerminate;
    final Action onDispose;
    final Consumer<? super Throwable> onError;

    public SingleDoOnLifecycle(SingleSource<T> singleSource, Consumer<? super Disposable> onSubscribe, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(singleSource);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new DoOnLifecycleObserver<>(observer, this));
    }

    static final class DoOnLifecycleObserver<T> implements Observer<T>, Disposable {
        private Disposable disposable;
        private Observer<? super T> downstream;
        private SingleDoOnLifecycle<T> parent;

        DoOnLifecycleObserver(Observer<? super T> observer, SingleDoOnLifecycle<T> singleDoOnLifecycle) {
            this.downstream = observer;
            this.parent = singleDoOnLifecycle;
        }

        @Override // o.Disposable
        public final void dispose() {
            try {
                this.parent.onDispose.run();
            } catch (Throwable th) {
                RxErrorReporter.report(th);
                FailureHandler.handle(th);
            }
            this.disposable.dispose();
            this.disposable = DisposableHelper.DISPOSED;
        }

        @Override // o.Disposable
        public final boolean isDisposed() {
            return this.disposable.isDisposed();
        }

        @Override // o.Observer
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe while a disposable is already held.
            if (DisposableHelper.validate(this.disposable, disposable)) {
                try {
                    this.parent.onSubscribe.accept(disposable);
                } catch (Throwable th) {
                    RxErrorReporter.report(th);
                    disposable.dispose();
                    this.disposable = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(th, this.downstream);
                    return;
                }
                this.disposable = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // o.Observer
        public final void onSuccess(T t) {
            if (this.disposable == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                this.parent.onSuccess.accept(t);
            } catch (Throwable th2) {
                RxErrorReporter.report(th2);
                // A throwing onSuccess callback switches to the error path, so downstream receives
                // onError instead of the value.
                handleError(th2);
                return;
            }
            // The observer is marked terminated before downstream is told, so any signal arriving
            // during or after that call is ignored.
            this.disposable = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
            try {
                // This runs only after downstream has been signalled. Its failure can no longer
                // reach downstream, so it goes to FailureHandler.
                this.parent.onAfterTerminate.run();
            } catch (Throwable th) {
                RxErrorReporter.report(th);
                FailureHandler.handle(th);
            }
        }

        @Override // o.Observer
        public final void onError(Throwable th) {
            if (this.disposable == DisposableHelper.DISPOSED) {
                // A terminated stream cannot signal downstream a second time, so the late error
                // goes to FailureHandler instead.
                FailureHandler.handle(th);
            } else {
                handleError(th);
            }
        }

        @Override // o.Observer
        public final void onComplete() {
            if (this.disposable == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                this.parent.onComplete.run();
            } catch (Throwable th2) {
                RxErrorReporter.report(th2);
                handleError(th2);
                return;
            }
            this.disposable = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable th) {
                RxErrorReporter.report(th);
                FailureHandler.handle(th);
            }
        }

        private void handleError(Throwable th) {
            try {
                this.parent.onError.accept(th);
            } catch (Throwable th2) {
                RxErrorReporter.report(th2);
                // If onError itself throws, downstream receives both throwables in one
                // CompositeException, with the original first.
                th = new CompositeException(th, th2);
            }
            this.disposable = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable th3) {
                RxErrorReporter.report(th3);
                FailureHandler.handle(th3);
            }
        }
    }
}
