/*
 * Loads lock properties and user data, either through success-or-error callbacks or, for user
 * data, directly.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockDataSource
{
    void load(final Callback<LockProperties> callback);
    
    AppLockUserData load();
    
    void load(final AppLockUserData settings, final Callback<AppLockUserData> callback);
    
    public interface Callback<T>
    {
        void onError();
        
        void onSuccess(final T value);
    }
}
