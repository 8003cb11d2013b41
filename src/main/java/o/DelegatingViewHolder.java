/*
 * Stands in for a SessionComponent that becomes available later through a DeferredValue. The query
 * methods read the current delegate reference. While it is null they answer false, or a file
 * provider whose getters all return null, without waiting. Session preparation and finalization
 * are instead passed to source.whenAvailable as callbacks that call the component behind the
 * handle they receive.
 */
package o;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingViewHolder implements SessionComponent {
    /**
     * Shared fallback returned by getFileProvider while no delegate is set; each of its six
     * getters returns null.
     */
    private static final SessionFileProvider NULL_FILES = new NullFileProvider((byte) 0);
    /**
     * Starts null and is read without locking; each query copies it into a local once, so a
     * concurrent change cannot split the null check from the call.
     */
    final AtomicReference<SessionComponent> delegate = new AtomicReference<>(null);
    private final DeferredValue<SessionComponent> source;

    public DelegatingViewHolder(DeferredValue<SessionComponent> initializationBarrier) {
        source = initializationBarrier;
        // Passes a DelegateSetter holding this instance to whenAvailable on the barrier.
        initializationBarrier.whenAvailable(new DelegateSetter(this));
    }

    @Override
    public final boolean hasPendingData() {
        SessionComponent handle = delegate.get();
        return handle != null && handle.hasPendingData();
    }

    @Override
    public final boolean hasDataForSession(String traceId) {
        SessionComponent handle = delegate.get();
        return handle != null && handle.hasDataForSession(traceId);
    }

    @Override
    public final void prepareSession(String traceId, String spanId, long adjustedStartNs, SessionData contextView) {
        DebugLogger.getLogger();
        // Unlike the query methods this does not consult delegate; the lambda captures the
        // arguments and forwards them when source hands over its handle.
        source.whenAvailable(initializedHandle -> initializedHandle.get().prepareSession(traceId, spanId, adjustedStartNs, contextView));
    }

    @Override
    public final void finalizeSession(String traceId) {
        source.whenAvailable(initializedHandle -> initializedHandle.get().finalizeSession(traceId));
    }

    @Override
    public final SessionFileProvider getFileProvider(String rumFlagName) {
        SessionComponent handle = delegate.get();
        // While delegate is null, callers get NULL_FILES, so they must cope with null files rather
        // than a null provider.
        return handle != null ? handle.getFileProvider(rumFlagName) : NULL_FILES;
    }

    static final class NullFileProvider implements SessionFileProvider {
        private NullFileProvider() {}

        NullFileProvider(byte b) {
            this();
        }

        @Override
        public final File getCrashFile() {
            return null;
        }

        @Override
        public final File getLogFile() {
            return null;
        }

        @Override
        public final File getMetadataFile() {
            return null;
        }

        @Override
        public final File getSessionFile() {
            return null;
        }

        @Override
        public final File getAppFile() {
            return null;
        }

        @Override
        public final File getDeviceFile() {
            return null;
        }
    }
}
