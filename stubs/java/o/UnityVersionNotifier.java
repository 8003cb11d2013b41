/* Stand-in for a missing sibling of the bundled Firebase Crashlytics piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import android.util.Log;

/** Told once when the Unity version has been read from the app's resources. */
public final class UnityVersionNotifier {
    private UnityVersionNotifier() {
    }

    public static void onUnityVersionLoaded() {
        Log.v("FirebaseCrashlytics", "Unity version loaded from the app's resources");
    }
}
