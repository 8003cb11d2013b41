package o;

/**
 * Callbacks for a subscription that ends in completion or an error.
 */
public interface CompletionObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(SubscriptionHandle handle);
}
