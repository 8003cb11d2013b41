/*
 * Callback receiving either the successful result or the failure's Throwable.
 */
package o;

public interface ResultCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}
