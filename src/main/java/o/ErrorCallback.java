/*
 * Callback that receives an Exception through onError.
 */
package o;

public interface ErrorCallback {
    void onError(Exception exc);
}
