/*
 * Wraps a source iterator and yields only the items the predicate accepts. hasNext pulls items
 * from the source until one passes, then caches it with the peeked flag, so repeated hasNext calls
 * do not advance the source. next hands out the cached item and clears the flag. For source [1, 2,
 * 3] and an even-number predicate, hasNext drops 1 and caches 2, next returns 2, and the following
 * hasNext drops 3 and reports false.
 */
package o;

import java.util.function.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a source {@code Iterator} and returns only those items that satisfy a predicate.
 */
public final class FilteringIterator<T> implements Iterator<T> {
    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;

    /**
     * hasNextResult and nextValue describe the lookahead only while peeked is true.
     */
    private boolean hasNextResult;
    private T nextValue;
    private boolean peeked;

    public FilteringIterator(
            Iterator<? extends T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean hasNext() {
        if (!peeked) {
            while (true) {
                if (source.hasNext()) {
                    nextValue = source.next();
                    // A rejected item is discarded, and the loop reads the next one from the
                    // source.
                    if (!predicate.test(nextValue)) continue;
                    hasNextResult = true;
                } else {
                    hasNextResult = false;
                }
                peeked = true;
                break;
            }
        }
        return hasNextResult;
    }

    @Override
    public final T next() {
        if (!peeked) {
            // A call to next without a prior hasNext runs the lookahead here.
            hasNextResult = hasNext();
        }

        if (!hasNextResult) {
            throw new NoSuchElementException();
        }

        // Clearing the flag makes the next hasNext fetch a fresh item rather than return this one
        // again.
        peeked = false;
        return nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
