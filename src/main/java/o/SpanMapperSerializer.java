package o;

/**
 * Receives a subscription, then items, then completion or an error.
 */
public interface SpanMapperSerializer<T> {

    void onComplete();

    void onError(Throwable t);

    void onNext(T item);

    void onSubscribe(EventSubscription subscription);
}
