/*
 * Abstract RxJava Observable of T that adds a second type parameter K; subclasses must implement
 * subscribeActual.
 */
package o

import io.reactivex.Observable

abstract class BaseObservable<K, T> : Observable<T> () {

}
