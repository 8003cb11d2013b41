/*
 * Decides whether a worker must be moved to the foreground before it runs, and reports the outcome
 * through the public future. When the work spec is not important or ForegroundPolicy.shouldSkip()
 * returns true, the future completes at once with null. Otherwise the worker's foreground info is
 * requested on the task executor. When that info arrives, the worker is flagged to run in
 * foreground and the future is chained to the updater's setForegroundAsync result.
 */
package o;

import android.content.Context;

public final class ForegroundRunnable implements Runnable {
    static final String TAG = Logger.tagFor("WorkForegroundRunnable");
    public final ResultFuture<Void> future = ResultFuture.create();
    final Context context;
    final WorkSpec workSpec;
    final Worker worker;
    final ForegroundUpdater foregroundUpdater;
    final TaskExecutor taskExecutor;

    public ForegroundRunnable(Context context, WorkSpec workSpec, Worker worker, ForegroundUpdater foregroundUpdater, TaskExecutor taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (!this.workSpec.important || ForegroundPolicy.shouldSkip()) {
            this.future.set((Void) null);
            return;
        }
        final ResultFuture foregroundFuture = ResultFuture.create();
        this.taskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                foregroundFuture.setFuture(ForegroundRunnable.this.worker.getForegroundInfoAsync());
            }
        });
        foregroundFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    ForegroundInfo foregroundInfo = (ForegroundInfo) foregroundFuture.get();
                    // Missing info for important work counts as a failure, not a skip; the throw
                    // lands in the catch below and fails the future.
                    if (foregroundInfo == null) {
                        throw new IllegalStateException(String.format("Worker was marked important (%s) but did not provide ForegroundInfo", ForegroundRunnable.this.workSpec.workerClassName));
                    }
                    Logger.get();
                    String tag = ForegroundRunnable.TAG;
                    String workerClassName = ForegroundRunnable.this.workSpec.workerClassName;
                    ForegroundRunnable.this.worker.setRunInForeground(true);
                    ForegroundRunnable.this.future.setFuture(ForegroundRunnable.this.foregroundUpdater.setForegroundAsync(ForegroundRunnable.this.context, ForegroundRunnable.this.worker.getId(), foregroundInfo));
                } catch (Throwable throwable) {
                    // Any failure, including one rethrown by get() when the info request itself
                    // failed, reaches callers instead of leaving the future pending.
                    ForegroundRunnable.this.future.setException(throwable);
                }
            }
        }, this.taskExecutor.getExecutor());
    }
}
