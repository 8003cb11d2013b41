/*
 * Wraps an int iterator and yields only the values that pass a predicate, looking one value ahead
 * and caching it between hasNext and nextInt.
 */
package o;

import java.util.function.IntPredicate;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntFilteringIterator extends IntIterator {
    private final IntIterator source;
    private final IntPredicate predicate;
    private boolean computed;
    private boolean nextResult;
    private int nextValue;

    public IntFilteringIterator(final IntIterator source, final IntPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls test nothing new until nextInt consumes the cached value.
        if (!computed) {
            // Skip source values until one passes the predicate
            boolean hasNext = false;
            while (source.hasNext()) {
                nextValue = source.nextInt();
                if (predicate.test(nextValue)) {
                    hasNext = true;
                    break;
                }
            }
            nextResult = hasNext;
            computed = true;
        }
        return nextResult;
    }

    @Override
    public int nextInt() {
        if (!computed) {
            nextResult = hasNext();
        }
        if (nextResult) {
            // Resetting the flag makes the next hasNext pull from the source again; for example,
            // source 1, 2, 3, 4 with an even test yields 2 then 4, then nextInt throws.
            computed = false;
            return nextValue;
        }
        else {
            throw new NoSuchElementException();
        }
    }
}
