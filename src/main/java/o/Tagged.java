/*
 * Declares a generic marker interface with type parameter R and no members.
 */
package o;

public interface Tagged<R> {
}
