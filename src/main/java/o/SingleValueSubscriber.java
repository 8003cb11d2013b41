package o;

public final class SingleValueSubscriber<T> extends CountDownSubscriber<T> {
    // keeps only the first value and stops the upstream afterwards
    @Override
    public final void onNext(T t) {
        if (this.value == null) {
            this.value = t;
            this.upstream.cancel();
            countDown();
        }
    }

    // an error after a value was received is passed to the global handler
    @Override
    public final void onError(Throwable th) {
        if (this.value == null) {
            this.error = th;
        } else {
            ErrorHandlers.onError(th);
        }
        countDown();
    }
}
