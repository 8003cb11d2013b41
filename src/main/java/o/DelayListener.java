/*
 * Single-method callback that is run when a scheduled delay has elapsed.
 */
package o;

public interface DelayListener {
    void onDelayFinished();
}
