/*
 * Callbacks for a completion-only result: subscription, success, or failure.
 */
package o;

import io.reactivex.disposables.Disposable;

public interface CompletionObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(Disposable handle);
}
