/*
 * Runs submitted jobs one after another on an executor by chaining each one onto the previous
 * Task. The constructor queues this instance, so run marks the thread that runs it through
 * isExecutorThread.
 */
package o;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class registerAdapterDataObserver implements Runnable {
    /**
     * Tail of the chain. Because each job is followed by a SettleContinuation, the tail always
     * succeeds with null, even after a failed job.
     */
    private Task<Void> lastTask = Tasks.forResult(null);
    private final Object lock = new Object();
    final ThreadLocal<Boolean> isExecutorThread = new ThreadLocal<>();
    final Executor executor;

    public registerAdapterDataObserver(Executor executor) {
        this.executor = executor;
        executor.execute(this);
    }

    public final <T> Task<T> submit(Callable<T> callable) {
        Task continueWith;
        synchronized (this.lock) {
            continueWith = this.lastTask.continueWith(this.executor, new CallableContinuation(callable));
            // The caller receives the job's own task, while the tail becomes its settled follower,
            // so a failing callable fails only its own task and the next job still runs.
            this.lastTask = continueWith.continueWith(this.executor, new SettleContinuation());
        }
        return continueWith;
    }

    /**
     * Same ordering as submit, but the callable returns a Task, and the next job waits until that
     * inner task completes.
     */
    public final <T> Task<T> submitTask(Callable<Task<T>> callable) {
        Task continueWithTask;
        synchronized (this.lock) {
            continueWithTask = this.lastTask.continueWithTask(this.executor, new CallableContinuation(callable));
            this.lastTask = continueWithTask.continueWith(this.executor, new SettleContinuation());
        }
        return continueWithTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the thread that runs this gets true; other threads read null.
        this.isExecutorThread.set(true);
    }
}
