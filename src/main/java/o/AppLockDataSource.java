package o;

import com.prirero.android.lock.data.LockProperties;

/** Where the app lock's properties (asset app_lock.json) and the user's lock code are kept (AppLockRepository). */
public interface AppLockDataSource {

    void loadLockProperties(Callback<LockProperties> callback);

    AppLockUserData getUserData();

    void saveUserData(AppLockUserData userData, Callback<AppLockUserData> callback);

    interface Callback<T> {
        default void onResult(T value) {
        }

        default void onComplete() {
        }
    }
}
