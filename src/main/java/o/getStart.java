package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class getStart<T> extends ErrorEvent$Companion<T>
{
    private SpanEventSerializer$Companion<T> source;
    
    public getStart(final SpanEventSerializer$Companion<T> source) {
        this.source = source;
    }
    
    @Override
    public final void write(final ErrorEvent$Cellular$Companion<? super T> observer) {
        this.source.subscribe(new LastSubscriber<T>(observer));
    }
    
    static final class LastSubscriber<T> implements ErrorEvent$Action$Companion<T>, ErrorEvent$ErrorEventSession$Companion
    {
        private logFields upstream;
        private ErrorEvent$Cellular$Companion<? super T> downstream;
        private T value;
        
        LastSubscriber(final ErrorEvent$Cellular$Companion<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public final void dispose() {
            this.upstream.write();
            this.upstream = SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public final void onSubscribe(final logFields upstream) {
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
                upstream.IconCompatParcelizer(Long.MAX_VALUE);
            }
        }
        
        @Override
        public final void onNext(final T value) {
            this.value = value;
        }
        
        @Override
        public final void onError(final Throwable t) {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.value = null;
            this.downstream.onError(t);
        }
        
        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            final T value = this.value;
            if (value != null) {
                this.value = null;
                this.downstream.onSuccess(value);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
