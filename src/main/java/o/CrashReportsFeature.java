/*
 * Runs background work on one process-wide thread pool with a bounded queue, plus a serial
 * executor that feeds tasks into that pool one at a time. The static initializer sizes and builds
 * the pool. When a submission is rejected, the handler empties the shared queue, shuts the pool
 * down and builds a new one. It then restarts the serial chain if its running task was lost.
 */
package o;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashReportsFeature {

    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static volatile ThreadPoolExecutor executor;
    private static final Executor serialExecutor;
    private static final BlockingQueue<Runnable> workQueue;
    private static final ThreadFactory threadFactory;

    /* When the work queue is full, drops the queued work and restarts the pool. */
    static final class ExecutorRejectedHandler implements RejectedExecutionHandler {

        private String name;

        ExecutorRejectedHandler(String str, byte b) {
            this(str);
        }

        private ExecutorRejectedHandler(String str) {
            this.name = str;
        }

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            toMilliseconds.warn(this.name + " executor's work queue is full. Re-starting event", new Object[0]);
            // The queue is shared with the next pool, so it is emptied first; the rejected
            // runnable is not resubmitted unless it is the serial executor's pending task.
            List<Runnable> dropped = new ArrayList<>();
            workQueue.drainTo(dropped);
            dropped.add(runnable);
            try {
                shutdownExecutors();
            } catch (InterruptedException e) {
                toMilliseconds.error(e, "Unable to shutdown executors");
            }
            // The old pool is now shut down, so createExecutor's isShutdown check lets it build a
            // replacement here.
            createExecutor();
            ((SerialExecutor) serialExecutor).resubmitDropped(dropped);
        }
    }

    /* Runs submitted tasks one at a time on the shared pool. */
    static final class SerialExecutor implements Executor {
        /**
         * The wrapped task currently handed to the pool; null means the chain is idle and the next
         * execute must start it.
         */
        private Runnable active;
        private ArrayDeque<Runnable> tasks;

        SerialExecutor(byte b) {
            this();
        }

        private SerialExecutor() {
            tasks = new ArrayDeque<>();
        }

        @Override
        public final synchronized void execute(final Runnable runnable) {
            final SerialExecutor serialExecutor = this;
            tasks.offer(new Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    } finally {
                        // Runs in finally so that a task that throws still advances the queue;
                        // otherwise active would stay set and later tasks would never start.
                        serialExecutor.scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        protected final synchronized void scheduleNext() {
            // Assigns active even when the queue is empty, resetting it to null so that the next
            // execute restarts the chain.
            if ((active = tasks.poll()) != null) {
                CrashReportsFeature.executor.execute(active);
            }
        }

        private synchronized void resubmitDropped(List<Runnable> dropped) {
            // If the running wrapper was drained or rejected, nothing will ever call scheduleNext
            // for it, so it is resubmitted to the new pool to keep the chain moving.
            if (active != null && dropped.contains(active)) {
                CrashReportsFeature.executor.execute(active);
            }
        }
    }

    public static Executor getThreadPoolExecutor() {
        return executor;
    }

    public static Executor getSerialExecutor() {
        return serialExecutor;
    }

    public static synchronized void createExecutor() {
        ThreadPoolExecutor threadPoolExecutor;
        // Builds a pool only when none exists or the current one is shut down, so repeated calls
        // have no effect.
        if (executor == null || executor.isShutdown()) {
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS,
                    workQueue, threadFactory, new ExecutorRejectedHandler("App", (byte) 0));
            executor = threadPoolExecutor;
        }
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // For example, 2 processors give core 3 and max 5, and 8 give core 8 and max 16. Threads
        // beyond core start only once the 256-slot queue is full, and idle ones exit after 1
        // second.
        corePoolSize = Math.max(availableProcessors, 3);
        maxPoolSize = Math.max(availableProcessors << 1, 5);
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable runnable) {
                // Reads executor only when a worker is created, which happens on submission, after
                // createExecutor has assigned the field.
                toMilliseconds.debug(new StringBuilder().append("Threads: actives: ")
                        .append(executor.getActiveCount()).append(", pool size: ")
                        .append(executor.getPoolSize()).toString());
                return new Thread(runnable, new StringBuilder().append("AsyncTask #")
                        .append(threadNumber.getAndIncrement()).toString());
            }
        };
        workQueue = new LinkedBlockingQueue<>(256);
        serialExecutor = new SerialExecutor((byte) 0);
        createExecutor();
    }

    public static void shutdownExecutors() throws InterruptedException {
        executor.shutdownNow();
        // Waits at most 1 second and ignores whether termination finished.
        executor.awaitTermination(1, TimeUnit.SECONDS);
    }
}
