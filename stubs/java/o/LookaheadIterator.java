/* Stand-in for a missing sibling of the bundled Lightweight-Stream-API piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that computes its next element ahead: subclasses set {@link #nextElement} and {@link #hasNextElement} in
 * {@link #computeNext()}.
 */
public abstract class LookaheadIterator<T> implements Iterator<T> {
    protected T nextElement;
    protected boolean hasNextElement;
    private boolean computed;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!computed) {
            computeNext();
            computed = true;
        }
        return hasNextElement;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T element = nextElement;
        computed = false;
        return element;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
