/* Stand-in for a missing sibling of the bundled Lightweight-Stream-API piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/** Iterates the values of an int array in order. */
public final class IntArrayIterator extends IntIterator {
    private final int[] values;
    private int index;

    public IntArrayIterator(int[] values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return index < values.length;
    }

    @Override
    public int nextInt() {
        if (index >= values.length) {
            throw new NoSuchElementException();
        }
        return values[index++];
    }
}
