/*
 * An EventStore operation that wraps the Throwable it receives in a SynchronizationException about
 * a database-open timeout, so apply never returns normally.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class DbOpenTimeoutHandler implements EventStore.Operation {
    @Override // o.EventStore.Operation
    public final Object apply(Object obj) {
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }
}
