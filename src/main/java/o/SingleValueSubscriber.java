package o;

import io.reactivex.plugins.RxJavaPlugins;

public final class SingleValueSubscriber<T> extends BlockingResultSubscriber<T> {
    // keeps only the first value and stops the upstream afterwards
    @Override
    public final void onNext(T t) {
        if (this.value == null) {
            this.value = t;
            this.subscription.cancel();
            countDown();
        }
    }

    // an error after a value was received is passed to the global handler
    @Override
    public final void onError(Throwable th) {
        if (this.value == null) {
            this.error = th;
        } else {
            RxJavaPlugins.onError(th);
        }
        countDown();
    }
}
