/*
 * Interface with no methods, so implementing it only tags a type.
 */
package o;

public interface StartTransitionListener {
}
