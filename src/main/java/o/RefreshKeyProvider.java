/*
 * Supplies an Invalidator typed by the same parameter R.
 */
package o;

public interface RefreshKeyProvider<R> {
    Invalidator<R> invalidator();
}
