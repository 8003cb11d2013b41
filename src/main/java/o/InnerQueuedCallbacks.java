/*
 * Callbacks that receive each item, completion and error together with the InnerQueuedSubscriber
 * that produced it, plus a start hook.
 */
package o;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

public interface InnerQueuedCallbacks<T> {
    void onNext(InnerQueuedSubscriber<T> subscriber, T data);

    void onComplete(InnerQueuedSubscriber<T> subscriber);

    void onError(InnerQueuedSubscriber<T> subscriber, Throwable error);

    void onStart();
}
