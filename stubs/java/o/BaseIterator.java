/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.Iterator;

/** An iterator whose subclasses produce each next element; it does not remove. */
public abstract class BaseIterator<T> implements Iterator<T> {
    public abstract T produceNext();

    @Override
    public final T next() {
        return produceNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
