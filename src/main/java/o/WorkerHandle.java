/*
 * Handle to a worker run: callers can read its future, result and stop reason, or pass a callback
 * to execute, with or without an explicit executor.
 */
package o;

import androidx.work.ListenableWorker;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface WorkerHandle extends BaseHandle {
    ListenableFuture<ListenableWorker.Result> getFuture();

    void execute(Executor executor, ResultCallback callback);

    void execute(ResultCallback callback);

    String getWorkerClassName();

    ListenableWorker.Result getResult();

    Integer getStopReason();
}
