/*
 * Serializes delivery of values to one downstream subscriber using the wip and requested counters
 * from DrainCounters. The caller that moves wip from 0 to 1 emits directly. A caller that finds
 * wip already non-zero puts its value in the queue and leaves it for the thread holding the drain.
 * Any work left over is passed to DrainHelper.drainLoop, with this object as the FutureResult that
 * exposes done, error, cancellation and the counters. Subclasses supply emit.
 */
package common;

import io.reactivex.exceptions.MissingBackpressureException;

public abstract class AbstractEmitter<T, U, V> extends DrainCounters implements SourceSubscriber<T>, FutureResult<U, V> {
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;
    public final DownstreamSubscriber<? super V> downstream;
    public final ItemQueue<U> queue;

    @Override
    public boolean emit(DownstreamSubscriber<? super V> subscriber, U value) {
        return false;
    }

    public AbstractEmitter(DownstreamSubscriber<? super V> subscriber, ItemQueue<U> queue) {
        this.downstream = subscriber;
        this.queue = queue;
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final Throwable getError() {
        return this.error;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final int addToWip(int delta) {
        return this.wip.addAndGet(delta);
    }

    @Override
    public final long getRequested() {
        return this.requested.get();
    }

    @Override
    public final long decrementRequested() {
        return this.requested.addAndGet(-1);
    }

    /**
     * Drops nothing: each value is either emitted here or queued, and a positive wip when
     * finishing means more work arrived and must be drained.
     */
    protected final void emitOrEnqueue(U value, DisposableHandle disposable) {
        DownstreamSubscriber<? super V> subscriber = this.downstream;
        ItemQueue<U> q = this.queue;
        boolean shouldDrain = true;
        // another drain is already running: hand the value over through the queue
        if (this.wip.get() != 0 || !this.wip.compareAndSet(0, 1)) {
            q.offer(value);
            // A previous wip of 0 means no drain is running, so this caller drains its own queued
            // value. Otherwise the increment tells the running drain to loop again.
            if (this.wip.getAndIncrement() != 0) {
                shouldDrain = false;
            }
            if (!shouldDrain) {
                return;
            }
        } else {
            long requestedCount = this.requested.get();
            // With no outstanding requests the value cannot be delivered. The resource is disposed
            // and downstream gets MissingBackpressureException instead.
            if (requestedCount == 0) {
                disposable.dispose();
                subscriber.onError(new MissingBackpressureException("Could not emit buffer due to lack of requests"));
                return;
            }
            // Long.MAX_VALUE means unbounded demand and is never decremented. Otherwise requested
            // drops by one only when emit reports success.
            if (emit(subscriber, value) && requestedCount != Long.MAX_VALUE) {
                this.requested.addAndGet(-1);
            }
            // Reaching 0 means no other caller queued a value while this one emitted. Any higher
            // count sends control to the drain loop.
            if (this.wip.addAndGet(-1) == 0) {
                return;
            }
        }
        common.DrainHelper.drainLoop(q, subscriber, false, disposable, this);
    }

    public final void emitOrderedOrEnqueue(U value, boolean delayError, DisposableHandle disposable) {
        DownstreamSubscriber<? super V> subscriber = this.downstream;
        ItemQueue<U> q = this.queue;
        boolean shouldDrain = true;
        if (this.wip.get() != 0 || !this.wip.compareAndSet(0, 1)) {
            q.offer(value);
            if (this.wip.getAndIncrement() != 0) {
                shouldDrain = false;
            }
            if (!shouldDrain) {
                return;
            }
        } else {
            long requestedCount = this.requested.get();
            if (requestedCount == 0) {
                // Unlike emitOrEnqueue, this path marks the emitter done before reporting the
                // backpressure error.
                this.done = true;
                disposable.dispose();
                subscriber.onError(new MissingBackpressureException("Could not emit buffer due to lack of requests"));
                return;
            } else if (q.isEmpty()) {
                if (emit(subscriber, value) && requestedCount != Long.MAX_VALUE) {
                    this.requested.addAndGet(-1);
                }
                if (this.wip.addAndGet(-1) == 0) {
                    return;
                }
            } else {
                // keep ordering: queued values go out before this one
                q.offer(value);
            }
        }
        common.DrainHelper.drainLoop(q, subscriber, delayError, disposable, this);
    }
}
