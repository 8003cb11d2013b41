/*
 * Wraps a Handles.Handle as a Closeable so it can be used with try-with-resources; closing sets
 * the closed flag and then releases the handle.
 */
package o;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CloseableHandle implements Closeable {
    private Handles.Handle handle;
    private AtomicBoolean closed = new AtomicBoolean();

    public CloseableHandle(Handles.Handle handle) {
        this.handle = handle;
    }

    @Override
    public final void close() {
        this.closed.set(true);
        this.handle.release();
    }

    public static class Releasable {
    }
}
