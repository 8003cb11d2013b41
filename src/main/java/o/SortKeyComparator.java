/*
 * Orders SortedItems.Item objects by comparing their sort keys; other objects throw
 * ClassCastException.
 */
package o;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((SortedItems.Item) first).getSortKey().compareTo(((SortedItems.Item) second).getSortKey());
    }
}
