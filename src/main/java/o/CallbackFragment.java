/*
 * Declares no members, so it serves only as a type to implement.
 */
package o;

public interface CallbackFragment {
}
