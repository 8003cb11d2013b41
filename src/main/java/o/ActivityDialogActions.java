package o;

import com.prirero.android.PrireRoActivity;

/**
 * The action of a dialog shown over the app's activity (written from o.ActivityDialogListener, whose every button runs
 * it): nothing in the tree names the dialog, so its one action is read as closing the screen it blocks.
 */
public final class ActivityDialogActions {
    private ActivityDialogActions() {
    }

    public static void handleClick(PrireRoActivity activity) {
        activity.finish();
    }
}
