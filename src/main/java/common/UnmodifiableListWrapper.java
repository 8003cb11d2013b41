/*
 * Wraps a list in Collections.unmodifiableList and forwards every List method to that view. Reads
 * reflect later changes made to the original list through other references. Mutating methods throw
 * UnsupportedOperationException from the view. RandomAccess is declared whatever kind of list is
 * wrapped.
 */
package common;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListWrapper<E> implements List<E>, RandomAccess {
    private final List<E> delegate;

    public UnmodifiableListWrapper(List<E> list) {
        this.delegate = Collections.unmodifiableList(list);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        // The returned iterator's remove throws UnsupportedOperationException.
        return this.delegate.iterator();
    }

    @Override
    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        // Fills tArr if it is large enough. Otherwise a new array of the same runtime type is
        // returned.
        return this.delegate.toArray(tArr);
    }

    @Override
    public final boolean add(E e) {
        // Throws UnsupportedOperationException, and so do all the other mutators below.
        return this.delegate.add(e);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        return this.delegate.addAll(collection);
    }

    @Override
    public final boolean addAll(int i, Collection<? extends E> collection) {
        return this.delegate.addAll(i, collection);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    /**
     * Equal to any List holding the same elements in the same order, as the List contract defines.
     */
    @Override
    public final boolean equals(Object obj) {
        return this.delegate.equals(obj);
    }

    /**
     * Computed from the elements, so it agrees with equals on the wrapped list.
     */
    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final E get(int i) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return this.delegate.get(i);
    }

    @Override
    public final E set(int i, E e) {
        return this.delegate.set(i, e);
    }

    @Override
    public final void add(int i, E e) {
        this.delegate.add(i, e);
    }

    @Override
    public final E remove(int i) {
        return this.delegate.remove(i);
    }

    @Override
    public final int indexOf(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override
    public final ListIterator<E> listIterator() {
        // set, add and remove on this iterator throw UnsupportedOperationException.
        return this.delegate.listIterator();
    }

    @Override
    public final ListIterator<E> listIterator(int i) {
        return this.delegate.listIterator(i);
    }

    @Override
    public final List<E> subList(int i, int i2) {
        // The range covers i inclusive to i2 exclusive, and the returned view is itself
        // unmodifiable.
        return this.delegate.subList(i, i2);
    }
}
