/*
 * Keeps app-lock user data as one preference string, and loads lock properties through a
 * background task that reports to the caller.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public final class AppLockRepository implements AppLockDataSource {

    @Override
    public final void loadLockProperties(AppLockDataSource.Callback<LockProperties> callback) {
        new LoadLockPropertiesTask(callback).execute();
    }

    @Override
    public final AppLockUserData getUserData() {
        String str = "appLockPreferences";
        String string = ServiceLocator.preferences(str).getString("appLockUserData", "");
        // The stored form is password;flag, split at the last semicolon so a password holding
        // semicolons survives: "a;b;true" gives password "a;b" and true. An empty or absent entry
        // yields null.
        if (!string.isEmpty()) {
            int sep = string.lastIndexOf(';');
            return new AppLockUserData(string.substring(0, sep), Boolean.parseBoolean(string.substring(sep + 1)));
        }
        return null;
    }

    @Override
    public final void saveUserData(AppLockUserData appLockUserData, AppLockDataSource.Callback<AppLockUserData> callback) {
        String str = "appLockPreferences";
        // apply writes asynchronously, so onComplete can run before the value reaches disk.
        ServiceLocator.preferences(str).edit().putString("appLockUserData", appLockUserData.lockPassword + ";" + appLockUserData.useFingerprint).apply();
        callback.onComplete();
    }
}
