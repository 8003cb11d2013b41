/*
 * Builds an immutable set of settings from a Builder, filling each null builder field with a
 * default: two fixed thread pools, the system default clock, a NullValueSupplier and a
 * DefaultLogger. The logging level, job scheduler limits, input merger factory and default process
 * name are copied as given, while the minimum job scheduler id is always 0. The nested Provider
 * hands out a Configuration, and Builder carries the raw values with its own numeric defaults.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class Configuration {
    public final Clock clock;
    public final Executor executor;
    public final InputMergers.InputMergerFactory inputMergerFactory;
    public final Logger logger;
    public final int maxJobSchedulerId;
    public final int maxSchedulerLimit;
    public final int minJobSchedulerId;
    public final int minimumLoggingLevel;
    public final Executor taskExecutor;
    public final ValueSupplier valueSupplier;
    public final String defaultProcessName;
    private final boolean usingDefaultTaskExecutor;

    public Configuration(Builder builder) {
        if (builder.executor == null) {
            // The pool size is the processor count minus one, capped at 4 and raised to at least
            // 2: eight processors give min(7, 4) = 4 threads, and two processors give max(2, 1) =
            // 2.
            this.executor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    // The condition is the constant false, so threads of this pool are named
                    // "androidx.work-1", "androidx.work-2" and so on, with a counter kept per
                    // pool.
                    String prefix = false ? "WM.task-" : "androidx.work-";
                    StringBuilder nameBuilder = new StringBuilder().append(prefix).append(counter.incrementAndGet());
                    return new Thread(runnable, nameBuilder.toString());
                }
            });
        } else {
            this.executor = builder.executor;
        }
        if (builder.taskExecutor == null) {
            // Records that the task executor was created here rather than supplied by the builder.
            this.usingDefaultTaskExecutor = true;
            this.taskExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    // The constant true picks the "WM.task-" prefix, so these threads read
                    // "WM.task-1", "WM.task-2", numbered separately from the first pool.
                    String prefix = true ? "WM.task-" : "androidx.work-";
                    StringBuilder nameBuilder = new StringBuilder().append(prefix).append(counter.incrementAndGet());
                    return new Thread(runnable, nameBuilder.toString());
                }
            });
        } else {
            this.usingDefaultTaskExecutor = false;
            this.taskExecutor = builder.taskExecutor;
        }
        if (builder.clock == null) {
            this.clock = Clock.systemDefaultClock();
        } else {
            this.clock = builder.clock;
        }
        if (builder.valueSupplier  == null) {
            this.valueSupplier = new NullValueSupplier();
        } else {
            this.valueSupplier = builder.valueSupplier;
        }
        if (builder.logger == null) {
            this.logger = new DefaultLogger();
        } else {
            this.logger = builder.logger;
        }
        this.minimumLoggingLevel = builder.minimumLoggingLevel;
        // Fixed at 0, since the Builder has no field for it.
        this.minJobSchedulerId = 0;
        this.maxJobSchedulerId = builder.maxJobSchedulerId;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
        this.inputMergerFactory = builder.inputMergerFactory;
        this.defaultProcessName = builder.defaultProcessName;
    }

    public interface Provider {
        Configuration getWorkManagerConfiguration();
    }

    public static final class Builder {
        Clock clock;
        Executor executor;
        InputMergers.InputMergerFactory inputMergerFactory;
        Executor taskExecutor;
        String defaultProcessName;
        int maxJobSchedulerId;
        int maxSchedulerLimit;
        int minimumLoggingLevel;
        Logger logger;
        ValueSupplier valueSupplier;

        /**
         * These defaults apply when the caller sets nothing: logging level 4, a job scheduler id
         * bound of Integer.MAX_VALUE and a scheduler limit of 20.
         */
        public Builder() {
            this.minimumLoggingLevel = 4;
            this.maxJobSchedulerId = Integer.MAX_VALUE;
            this.maxSchedulerLimit = 20;
        }
    }
}
