/*
 * Reference-counted scope handle. On construction it becomes the active scope in
 * Preference$BaseSavedState.activeScope, keeping the previous one as its parent and its depth
 * under it. On close it decrements the shared count and calls finish on the release callback when
 * the count reaches zero and shouldRelease is set. If it is still the active scope, it then hands
 * that role back to its parent. The nested Scope closes only once and forwards to its owner.
 */
package o;

import com.datadog.opentracing.PendingTrace;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiSelectListPreference implements Preference, setThumbTintList.ScopeHandle {
    private final Preference$BaseSavedState state;
    private final AtomicInteger refCount;
    private final Scope scope;
    private final StoreRealActor$close$1 releaseCallback;
    private final boolean shouldRelease;
    private final Preference parent;
    private final int depth;

    private MultiSelectListPreference(Preference$BaseSavedState key, AtomicInteger refCount, Scope scope, StoreRealActor$close$1 releaseCallback, boolean shouldRelease, onBindDialogView extras) {
        new AtomicBoolean(false);
        this.state = key;
        this.refCount = refCount;
        this.scope = scope;
        this.releaseCallback = releaseCallback;
        this.shouldRelease = shouldRelease;
        extras.prepare();
        this.parent = Preference$BaseSavedState.activeScope.get();
        Preference$BaseSavedState.activeScope.set(this);
        // Depth counts enclosing handles: it is 0 with no parent, and 3 under a parent at depth 2.
        this.depth = this.parent != null ? this.parent.getDepth() + 1 : 0;
        for (Object interceptor : key.interceptors) {
        }
    }

    MultiSelectListPreference(Preference$BaseSavedState key, StoreRealActor$close$1 releaseCallback, boolean shouldRelease, onBindDialogView extras) {
        // The shared count starts at 1 for this handle, and with no Scope the close method skips
        // the trace write.
        this(key, new AtomicInteger(1), null, releaseCallback, shouldRelease, extras);
    }

    @Override
    public final void close() {
        if (this.scope != null) {
            this.releaseCallback.context.trace.write(this.scope);
        }
        // Only the close that brings the count to zero calls finish, and only when shouldRelease
        // is set; with a count of 1, the first close finishes.
        if (this.refCount.decrementAndGet() == 0 && this.shouldRelease) {
            this.releaseCallback.finish();
        }
        for (Object interceptor : this.state.interceptors) {
        }
        // Restore the enclosing scope if this one is still the active one
        if (Preference$BaseSavedState.activeScope.get() == this) {
            Preference$BaseSavedState.activeScope.set(this.parent);
            if (this.parent != null) {
                for (Object interceptor2 : this.state.interceptors) {
                }
            }
        }
    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final String toString() {
        return super.toString() + "->" + this.releaseCallback;
    }

    @Override
    public final ActionEvent$Error getReleaseCallback() {
        return this.releaseCallback;
    }

    public final class Scope implements Closeable {
        private PendingTrace trace;
        public WeakReference<Scope> reference;
        private MultiSelectListPreference owner;
        private AtomicBoolean closed;

        @Override
        public final void close() {
            // compareAndSet lets only the first close through, so repeated or concurrent calls
            // write the trace and close the owner at most once.
            if (this.closed.compareAndSet(false, true)) {
                this.trace.write(this);
                this.owner.close();
            }
        }
    }
}
