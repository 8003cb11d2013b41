/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the sortable item type. */
public final class SortedItems {
    private SortedItems() {
    }

    /** An item ordered by its sort key. */
    public interface Item {
        String getSortKey();
    }
}
