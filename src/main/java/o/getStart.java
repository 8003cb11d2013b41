/*
 * Turns a Publisher into a Maybe of its last item. LastSubscriber requests every item and keeps
 * only the most recent one. On completion it emits that item through onSuccess, or calls
 * onComplete if none arrived. An error discards the kept item and passes the error on.
 */
package o;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class getStart<T> extends Maybe<T>
{
    private Publisher<T> source;
    
    public getStart(final Publisher<T> source) {
        this.source = source;
    }
    
    @Override
    public final void subscribeActual(final MaybeObserver<? super T> observer) {
        // Each subscription gets its own LastSubscriber, so the kept value is never shared between
        // subscribers.
        this.source.subscribe(new LastSubscriber<T>(observer));
    }
    
    static final class LastSubscriber<T> implements FlowableSubscriber<T>, Disposable
    {
        private Subscription upstream;
        private MaybeObserver<? super T> downstream;
        /**
         * Overwritten by each onNext; null means no item is held, and terminal events clear it.
         */
        private T value;
        
        LastSubscriber(final MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public final void dispose() {
            this.upstream.cancel();
            // Marking CANCELLED is what isDisposed tests, so disposal reads as true afterward.
            this.upstream = SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public final void onSubscribe(final Subscription upstream) {
            // SubscriptionHelper.validate cancels a duplicate Subscription; onSubscribe goes
            // downstream before the request so the observer can dispose before items arrive.
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
                // The request is unbounded because every item must be seen to know which is last.
                upstream.request(Long.MAX_VALUE);
            }
        }
        
        @Override
        public final void onNext(final T value) {
            this.value = value;
        }
        
        @Override
        public final void onError(final Throwable t) {
            // Setting CANCELLED on termination makes isDisposed true without calling cancel on a
            // finished upstream.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.value = null;
            this.downstream.onError(t);
        }
        
        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            final T value = this.value;
            // Items 1, 2, 3 then completion give onSuccess(3); no items give onComplete.
            if (value != null) {
                this.value = null;
                this.downstream.onSuccess(value);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
