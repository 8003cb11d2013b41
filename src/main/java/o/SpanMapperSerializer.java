/*
 * Reactive Streams style callbacks: subscription, each item, error and completion.
 */
package o;

import org.reactivestreams.Subscription;

public interface SpanMapperSerializer<T> {

    void onComplete();

    void onError(Throwable t);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
