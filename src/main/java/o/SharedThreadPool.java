/*
 * Runs periodic callbacks on one scheduled thread shared through the static instance. schedule
 * wraps each callback in a Task that holds its target weakly and fires immediately and then once
 * per time unit. Once the target is collected, the task cancels its own future. If the executor is
 * shut down or rejects the task, a CompletedFuture placeholder is returned. A JVM shutdown hook
 * stops the executor and forces it down after five seconds.
 */
package o;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool used to schedule callbacks.
 */
public final class SharedThreadPool extends AbstractExecutorService {

    /**
     * This placeholder is returned when nothing could be scheduled. It never reports done or
     * cancelled, get returns null, and cancel returns false.
     */
    static final class CompletedFuture implements ScheduledFuture<Object> {

        public CompletedFuture() {
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public final int compareTo(Delayed another) {
            return 0;
        }

        @Override
        public final Object get() {
            return null;
        }

        @Override
        public final Object get(long timeout, TimeUnit unit) {
            return null;
        }

        @Override
        public final long getDelay(TimeUnit unit) {
            return 0;
        }

        @Override
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public final boolean isDone() {
            return false;
        }
    }

    static final class ShutdownHook extends Thread {

        private final ScheduledExecutorService executor;

        private ShutdownHook(ScheduledExecutorService executor) {
            super("dd-exec-shutdown-hook");
            this.executor = executor;
        }

        @Override
        public final void run() {
            executor.shutdown();
            try {
                // The hook waits up to five seconds for running ticks, then interrupts whatever
                // remains.
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // An interrupted wait also forces shutdown.
                executor.shutdownNow();
            }
        }
    }

    static final class Task<T> implements Runnable {

        /**
         * Holding the target weakly keeps a scheduled task from stopping it being collected.
         */
        private final WeakReference<T> reference;

        /**
         * The field is volatile because the scheduling thread writes it while the executor thread
         * reads it. With zero initial delay the first run can see null and skip the cancel; a
         * later tick cancels.
         */
        volatile ScheduledFuture<?> future = null;

        private final Callback<T> callback;

        public Task(Callback<T> callback, T pool) {
            this.reference = new WeakReference<T>(pool);
            this.callback = callback;
        }

        @Override
        public final void run() {
            T pool = reference.get();
            if (pool != null) {
                callback.onTick(pool);
            } else if (future != null) {
                future.cancel(false);
            }
        }
    }

    public interface Callback<T> {
        void onTick(T reference);
    }

    public static final SharedThreadPool instance = new SharedThreadPool();

    /**
     * A single thread means callbacks never run at the same time as one another.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(TaskThreadFactory.instance);

    private SharedThreadPool() {
        super();
        try {
            // addShutdownHook throws IllegalStateException once the VM is already shutting down,
            // and that case is ignored.
            Runtime.getRuntime().addShutdownHook(new ShutdownHook(executor));
        } catch (IllegalStateException e) {
            //nop
        }
    }

    public final <T> ScheduledFuture<?> schedule(Callback<T> callback, T pool, TimeUnit unit, String threadName) {
        // The constructor is private, so instance is the only object and this check matches the
        // executor below.
        if (!instance.isShutdown()) {
            try {
                Task<T> task = new Task<T>(callback, pool);
                // With a delay of 0 and a period of 1, TimeUnit.SECONDS ticks once per second,
                // starting now.
                final ScheduledFuture<?> future = executor.scheduleAtFixedRate(
                    task,
                    0, 1, unit);
                // The future is set after scheduling, since it exists only once
                // scheduleAtFixedRate returns.
                task.future = future;
                return future;
            } catch (RejectedExecutionException e) {
                return new CompletedFuture();
            }
        } else {
            return new CompletedFuture();
        }
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        // AbstractExecutorService builds submit and invokeAll on this method, so they also run on
        // the single thread.
        executor.execute(command);
    }
}
