/*
 * Reads lock properties from a bundled JSON asset in a background task and passes them to a
 * callback.
 */
package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

final class LoadLockPropertiesTask extends BackgroundTask {
    /**
     * Set in doInBackground and read in onSuccess, carrying the parsed result between the two
     * steps.
     */
    private LockProperties lockProperties;
    private AppLockDataSource.Callback<LockProperties> callback;

    LoadLockPropertiesTask(AppLockDataSource.Callback<LockProperties> callback2) {
        this.callback = callback2;
    }

    @Override
    public final void doInBackground() throws Exception {
        this.lockProperties = ObjectMapperFactory.getMapper().readValue(sample.instance.getAssets().open("app_lock.json"), LockProperties.class);
    }

    @Override
    public final void onSuccess() {
        this.callback.onResult(this.lockProperties);
    }

    @Override
    public final void onError(Throwable th) {
        // On failure the error is only logged, and the callback receives nothing.
        AppLogger.error(th);
    }
}
