/*
 * Defers calling iterable.iterator() until the first hasNext, next or remove, then delegates every
 * call to that one iterator, so the iterable is not touched if the iterator is never used.
 */
package o;

import java.util.Iterator;

public final class LazyIterator<T> implements Iterator<T> {
    private final Iterable<? extends T> iterable;
    private Iterator<? extends T> iterator;

    public LazyIterator(final Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    @Override
    public boolean hasNext() {
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        return iterator.hasNext();
    }

    @Override
    public T next() {
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        return iterator.next();
    }

    @Override
    public void remove() {
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        iterator.remove();
    }
}
