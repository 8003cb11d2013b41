package o;

import com.prirero.android.lock.data.LockProperties;

/**
 * The app lock's data for its screens and AppLockManager: the lock's properties (loaded once from the
 * repository, then cached) and the user's lock code.
 */
public final class LockManager {
    private final AppLockDataSource repository;
    private LockProperties cachedProperties;

    public LockManager(AppLockDataSource repository) {
        this.repository = repository;
    }

    public void getProperties(PropertiesCallback callback) {
        if (cachedProperties != null) {
            callback.onPropertiesLoaded(cachedProperties);
            return;
        }
        repository.loadLockProperties(new AppLockDataSource.Callback<LockProperties>() {
            @Override
            public void onResult(LockProperties value) {
                cachedProperties = value;
                callback.onPropertiesLoaded(value);
            }
        });
    }

    /** The properties AppLockManager asks for (fetchProperties = getProperties). */
    public void fetchProperties(PropertiesCallback callback) {
        getProperties(callback);
    }

    public LockProperties getCachedProperties() {
        return cachedProperties;
    }

    public AppLockUserData getUserData() {
        return repository.getUserData();
    }

    public void saveLockPassword(LockPassword password, SaveCallback callback) {
        AppLockUserData current = repository.getUserData();
        boolean useFingerprint = current != null && current.useFingerprint;
        repository.saveUserData(new AppLockUserData(password.password, useFingerprint), new AppLockDataSource.Callback<AppLockUserData>() {
            @Override
            public void onComplete() {
                callback.onPasswordSaved();
            }
        });
    }

    public interface PropertiesCallback {
        void onPropertiesLoaded(LockProperties lockProperties);
    }

    public interface SaveCallback {
        void onPasswordSaved();
    }
}
