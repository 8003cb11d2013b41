/*
 * Abstract RxJava Observable of U that keeps an upstream source of T in companion and defines no
 * subscription logic of its own.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class UpstreamObservable<T, U> extends Observable<U> {
  public final ObservableSource<T> companion;

  public UpstreamObservable(ObservableSource<T> provider) {
    this.companion = provider;
  }
}
