/*
 * Bundles a background executor, a listener executor and a DiffUtil item callback. The nested
 * Builder fills in a shared two-thread pool when no executor was set.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import androidx.recyclerview.widget.DiffUtil;

public final class DifferCallbackHolder<T> {
    final Executor backgroundExecutor;
    final Executor listenerExecutor;
    final DiffUtil.ItemCallback<T> callback;

    DifferCallbackHolder(Executor backgroundExecutor, Executor listenerExecutor, DiffUtil.ItemCallback<T> callback) {
        this.backgroundExecutor = backgroundExecutor;
        this.listenerExecutor = listenerExecutor;
        this.callback = callback;
    }

    public static final class Builder<T> {
        /**
         * Static, so one pool is shared by every Builder of any element type once it has been
         * created.
         */
        private static Executor DEFAULT_EXECUTOR = null;
        private static final Object LOCK = new Object();
        private Executor executor;
        private Executor callbackExecutor;
        private final DiffUtil.ItemCallback<T> callback;

        public Builder(DiffUtil.ItemCallback<T> callback) {
            this.callback = callback;
        }

        public final DifferCallbackHolder<T> build() {
            if (this.executor == null) {
                // Lazily create the shared two-thread pool used when no executor was set
                synchronized (LOCK) {
                    // Checked again inside the lock so that two threads building at once create
                    // only one pool.
                    if (DEFAULT_EXECUTOR == null) {
                        DEFAULT_EXECUTOR = Executors.newFixedThreadPool(2);
                    }
                }
                this.executor = DEFAULT_EXECUTOR;
            }
            // callbackExecutor fills the backgroundExecutor slot and executor fills
            // listenerExecutor, so changing the argument order changes which executor each field
            // holds.
            return new DifferCallbackHolder<>(this.callbackExecutor, this.executor, this.callback);
        }
    }
}
