/*
 * Counts as many items as the source's items array holds.
 */
package o;

public abstract class PageCountProvider extends CountProvider {
    @Override
    public final int getCount() {
        return source.items.length;
    }
}
