package o;

import io.reactivex.Observable;

public abstract class UpstreamObservable<T, U> extends Observable<U> {
  public final UpstreamSource<T> companion;

  public UpstreamObservable(UpstreamSource<T> provider) {
    this.companion = provider;
  }
}
