package o;

import java.util.concurrent.Executor;

/**
 * Handle exposing a worker's future, result, class name and stop reason.
 */
public interface WorkerHandle extends BaseHandle {
    PendingResult getFuture();

    void execute(Executor executor, ResultCallback callback);

    void execute(ResultCallback callback);

    String getWorkerClassName();

    ResultHolder.Result getResult();

    Integer getStopReason();
}
