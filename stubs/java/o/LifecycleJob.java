/* Stand-in for a missing sibling of the bundled Lightweight-Stream-API piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.io.Closeable;
import java.util.Iterator;

/** A sequence of elements read through its iterator, with an optional action to run when it is closed. */
public class LifecycleJob<T> implements Closeable {
    public final Iterator<? extends T> iterator;
    private Runnable onClose;

    public LifecycleJob(Iterator<? extends T> iterator, Runnable onClose) {
        this.iterator = iterator;
        this.onClose = onClose;
    }

    @Override
    public void close() {
        Runnable action = onClose;
        onClose = null;
        if (action != null) {
            action.run();
        }
    }
}
