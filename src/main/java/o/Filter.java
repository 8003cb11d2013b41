/*
 * Declares a one-method predicate that tests a value of type T.
 */
package o;

public interface Filter<T> {
    boolean apply(T t);
}
