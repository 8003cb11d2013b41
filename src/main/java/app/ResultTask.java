/*
 * Runs a ResultProducer and settles a Tasks TaskCompletionSource with its result, or with the
 * exception if produce throws; only Exception is caught, so an Error escapes run and leaves the
 * task incomplete.
 */
package app;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultTask implements Runnable {
    @Override
    public final void run() {
        final ResultProducer task = this.task;
        final TaskCompletionSource completionSource = this.completionSource;
        try {
            completionSource.setResult(task.produce());
        } catch (final Exception ex) {
            completionSource.setException(ex);
        }
    }

    public ResultTask(final ResultProducer task, final TaskCompletionSource completionSource) {
        this.task = task;
        this.completionSource = completionSource;
    }

    private final TaskCompletionSource completionSource;
    private final ResultProducer task;
}
