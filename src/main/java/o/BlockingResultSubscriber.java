/*
 * Blocks a caller until a Flowable signals completion, then returns the stored value or rethrows
 * the stored error; this class never writes the value or error fields itself. The latch starts at
 * one and onComplete releases it. onSubscribe requests Long.MAX_VALUE, so upstream is never held
 * back by demand.
 */
package o;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import org.reactivestreams.Subscription;

public abstract class BlockingResultSubscriber<T> extends CountDownLatch implements FlowableSubscriber<T> {
    Throwable error;
    private volatile boolean isStoppedFromQuicEvent;
    Subscription subscription;
    T value;

    public BlockingResultSubscriber() {
        super(1);
    }

    @Override // Subscriber
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override // Subscriber
    public final void onComplete() {
        countDown();
    }

    public final T blockingGet() {
        // Waiting is skipped once the latch is open. An interrupt while waiting cancels upstream,
        // marks the field CANCELLED and rethrows the interrupt wrapped.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                Subscription subscription = this.subscription;
                this.subscription = SubscriptionHelper.CANCELLED;
                if (subscription != null) {
                    subscription.cancel();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        // If an error is stored, it wins over any stored value.
        Throwable th = this.error;
        if (th == null) {
            return this.value;
        }
        throw ExceptionHelper.wrapOrThrow(th);
    }
}
