/*
 * Executor that runs tasks on a pool sized to the processor count while keeping nested submissions
 * on the submitting thread in order. A thread may carry a thread-local deque; a task submitted
 * from a thread whose deque holds at most one entry is queued there and run after the current
 * task, instead of going to the pool. Once a task is already waiting behind the running one,
 * further submissions go to the pool.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzbb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadLocalSerialExecutor extends zzbb {
    static final ThreadLocal localDeques = new ThreadLocal();
    private final ThreadPoolExecutor threadPool;

    public ThreadLocalSerialExecutor() {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes equal the processor count and the queue is unbounded;
        // allowCoreThreadTimeOut lets idle threads end after 60 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new WorkerThreadFactory(defaultThreadFactory));
        this.threadPool = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    // Gives the current thread its own task queue, then runs the task on it.
    static void runWithLocalDeque(Runnable runnable) {
        localDeques.set(new ArrayDeque<>());
        runnable.run();
    }

    @Override
    public final ExecutorService zzb() {
        return this.threadPool;
    }

    @Override
    public final Object zza() {
        return this.threadPool;
    }

    @Override
    public final void execute(Runnable runnable) {
        Deque<Runnable> deque = (Deque) localDeques.get();
        // With no deque, or with a task already waiting behind the running one, the task goes to
        // the pool, where drain uses that worker's own deque.
        if (deque == null || deque.size() > 1) {
            this.threadPool.execute(() -> drain((Deque) localDeques.get(), runnable));
        } else {
            drain(deque, runnable);
        }
    }

    // Runs the task now, or leaves it queued behind the task already running on this thread.
    private static void drain(Deque<Runnable> deque, Runnable runnable) {
        // The running thread must have a deque set, as runWithLocalDeque does; otherwise this
        // throws.
        Preconditions.checkNotNull(deque);
        deque.add(runnable);
        // Size 1 means the deque was empty, so this call runs the task and then any queued behind
        // it; a larger size means a task up the stack is running and its loop will pick this one
        // up.
        if (deque.size() <= 1) {
            do {
                runnable.run();
                // The running task stays at the head until it finishes, which is why nested calls
                // see a size above zero.
                deque.removeFirst();
                runnable = (Runnable) deque.peekFirst();
            } while (runnable != null);
        }
    }
}
