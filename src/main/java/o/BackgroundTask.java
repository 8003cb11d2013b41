package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A piece of work run off the main thread ({@link #doInBackground}), whose outcome is handed back on
 * the main thread: {@link #onSuccess} when it returned, {@link #onError} when it threw.
 */
public abstract class BackgroundTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs on the calling thread before the work starts. */
    public void onPreExecute() {
    }

    public abstract void doInBackground() throws Exception;

    public void onSuccess() {
    }

    public void onError(Throwable e) {
    }

    public void execute() {
        onPreExecute();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                doInBackground();
                main.post(this::onSuccess);
            } catch (Throwable e) {
                main.post(() -> onError(e));
            }
        });
    }
}
