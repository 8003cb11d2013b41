/*
 * Supplies the Unity version string read from an app string resource, keeping the result in static
 * fields shared by all instances.
 */
package o;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class UnityVersionProvider implements UnityVersionSource {
    private static boolean cached = false;
    private static String unityVersion = null;
    private final Context context;

    // Reads the Unity version from the app resources once and caches it when found.
    private static String loadUnityVersion(Context context2) {
        // The class lock makes concurrent first calls do the lookup and the notification only
        // once.
        synchronized (UnityVersionProvider.class) {
            if (!cached) {
                int resourceId = CommonUtils.getResourcesIdentifier(context2, "com.google.firebase.crashlytics.unity_version", "string");
                // When the resource is missing, cached stays false, so later calls look again and
                // return null in the meantime.
                if (resourceId != 0) {
                    unityVersion = context2.getResources().getString(resourceId);
                    cached = true;
                    UnityVersionNotifier.onUnityVersionLoaded();
                }
            }
            return unityVersion;
        }
    }

    public UnityVersionProvider(Context context2) {
        this.context = context2;
    }

    @Override // o.UnityVersionSource
    public final String getUnityVersion() {
        return loadUnityVersion(this.context);
    }
}
