/*
 * A single-method test that takes a value of type T and returns a boolean.
 */
package o;

public interface Condition<T> {

    boolean test(final T val);
}
