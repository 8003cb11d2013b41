package o;

import android.app.Activity;
import android.view.WindowManager;

/** Readies the activity for a lock screen about to show: the keyboard stays down until a code field asks for it. */
final class LockScreenHelper {
    private LockScreenHelper() {
    }

    static void prepareActivity(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
