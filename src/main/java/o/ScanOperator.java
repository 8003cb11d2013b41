/*
 * Emits a running fold of an upstream stream. The first item passes through unchanged; each later
 * item is combined with the previous result by the accumulator, and that result is both emitted
 * and kept for the next item. Requests and cancellation go straight to upstream, so each upstream
 * item gives one downstream item.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ScanOperator<T> extends UpstreamOperator<T, T> {
    private Combiner<T, T, T> accumulator;

    public ScanOperator(FlowSource<T> source, Combiner<T, T, T> accumulator) {
        super(source);
        this.accumulator = accumulator;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> actual) {
        this.source.subscribe(new ScanSubscriber(actual, this.accumulator));
    }

    static final class ScanSubscriber<T> implements StreamConsumer<T>, StreamSubscription {
        private Combiner<T, T, T> accumulator;
        private boolean done;
        private T current;
        private StreamSubscription upstream;
        private StreamSubscriber<? super T> downstream;


        ScanSubscriber(StreamSubscriber<? super T> actual, Combiner<T, T, T> accumulator) {
            this.downstream = actual;
            this.accumulator = accumulator;
        }

        @Override
        public final void onSubscribe(StreamSubscription s) {
            // Accepts only the first subscription, so upstream is set exactly once before
            // downstream is told about this subscriber.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            StreamSubscriber<? super T> actual = this.downstream;
            T result = this.current;


            // A null current means no item has been seen yet; accumulator results are never null,
            // so after the first item this branch is taken only at the start.
            if (result == null) {
                this.current = t;

                actual.onNext(t);
            } else {
                try {
                    // With an adding accumulator, inputs 1, 2, 3 emit 1, 3 and 6.
                    result = (T) ValueChecks.requireNonNull(this.accumulator.apply(result, t), "The value returned by the accumulator is null");
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; any other failure cancels upstream, then ends the
                    // stream with that error.
                    FatalErrorChecks.throwIfFatal(ex);
                    this.upstream.cancel();
                    onError(ex);
                    return;
                }

                this.current = (T) result;
                actual.onNext((T) result);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // After a terminal signal, further errors go to the global handler so downstream sees
            // at most one terminal event.
            if (this.done) {
                GlobalErrorHandler.onError(t);

                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Ignored after an error or an earlier completion.
            if (this.done) {
                return;
            }
            this.done = true;
            this.downstream.onComplete();
        }

        @Override
        public final void request(long n) {
            this.upstream.request(n);
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
        }
    }
}
