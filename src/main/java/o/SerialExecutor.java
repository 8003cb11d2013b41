/*
 * Runs submitted runnables one at a time, each on the executor given with it. A lock guards the
 * executing flag and the queue: the first caller starts its task at once, and later callers queue
 * theirs. scheduleNext hands the next queued task to its own executor, or clears the flag when the
 * queue is empty. Package-level static accessors expose the active task reference and scheduleNext
 * to other classes.
 */
package o;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class SerialExecutor {
    private boolean executing;
    private final Object lock;
    private final AtomicReference activeTask;
    private final Queue<QueuedTask> tasks;

    public SerialExecutor() {
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.activeTask = new AtomicReference();
    }

    /**
     * The check and the setting of executing happen in one locked block, so two callers cannot
     * both start a task.
     */
    public final void execute(Executor executor, Runnable runnable) {
        synchronized (this.lock) {
            if (executing) {
                this.tasks.add(new QueuedTask(executor, runnable));
                return;
            }
            executing = true;
        }
        Runnable taskRunnable = new TaskRunnable(this, runnable);
        try {
            executor.execute(taskRunnable);
            return;
        } catch (RejectedExecutionException e) {
            scheduleNext();
            throw e;
        }
    }

    private final void scheduleNext() {
        // A rejected queued task is dropped and the loop tries the next one. It ends after one
        // successful submission, or with executing set to false.
        while (true) {
            QueuedTask queuedTask;
            synchronized (this.lock) {
                if (tasks.isEmpty()) {
                    executing = false;
                    return;
                }
                queuedTask = (QueuedTask) tasks.remove();
            }
            Executor executor = queuedTask.executor;
            Runnable runnable = new TaskRunnable(this, queuedTask.runnable);
            try {
                executor.execute(runnable);
                return;
            } catch (RejectedExecutionException e) {
                // rejected; try the next queued task
            }
        }
    }

    static AtomicReference getActiveTask(SerialExecutor serialExecutor) {
        return serialExecutor.activeTask;
    }

    static void scheduleNextOf(SerialExecutor serialExecutor) {
        serialExecutor.scheduleNext();
    }
}
