/*
 * Runs submitted tasks on a process-wide pool of two worker threads. Callers fetch the one shared
 * instance through getInstance and then call execute, which hands each task straight to the pool.
 */
package o;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor {
    /**
     * Volatile so a thread that reads it outside the lock sees a fully built instance, not a
     * half-initialized one.
     */
    private static volatile Executor instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2,
            new ThreadFactory() {

                // Shared by every thread this factory makes, starting at zero, so the first worker
                // is named "CameraX-camerax_io_0" and the next "CameraX-camerax_io_1".
                private final AtomicInteger threadCount = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName(String.format(Locale.US, "CameraX-" + "camerax_io_" + "%d",
                            threadCount.getAndIncrement()));
                    return thread;
                }
            });

    CameraExecutor() {
    }

    // Lazily creates the shared instance using double-checked locking.
    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (CameraExecutor.class) {
            if (instance != null) {
                return instance;
            }
            // Only reached inside the lock after the second null check, so racing first callers
            // still end up with one instance.
            instance = new CameraExecutor();
        }
        return instance;
    }


    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
