/*
 * Builds an alert dialog from the title, message and buttons parameters and shows it in the
 * calling fragment's child fragment manager. Title and message are rendered through MustacheHelper
 * with a fresh RenderValues before display. When the app lock is active and not suppressed, the
 * dialog is marked before-start and shown only once AppLockManager runs the unlock callback.
 * Otherwise it is shown at once.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import o.AppLockManager;
import o.MustacheHelper;

class AlertFunction extends PrireRoFunction {

    /**
     * Kept as a field so the deferred unlock callback shows the same dialog that execute
     * configured.
     */
    private AlertDialogFragment alertDialogFragment;
    private AppLockManager appLockManager = AppLockManager.getInstance();

    @Override public void execute(Fragment frg) {
        // get params
        Map parms = getParameters();

        if (parms != null) {
            List buttons = (List) parms.get("buttons");

            String title = (String) parms.get("title");
            String message = (String) parms.get("message");
            title = MustacheHelper.render(title, new RenderValues());
            message = MustacheHelper.render(message, new RenderValues());
            // An empty parameter map shows nothing.
            if (!parms.isEmpty()) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setButtons(buttons);
                alertDialogFragment.setTitle(title);
                alertDialogFragment.setMessage(message);
                alertDialogFragment.setBeforeStart(getUri().beforeStart);
                alertDialogFragment.setParentNavFragment(frg);

                showAlertAfterSetLockHasBeenDismissedIfNecessary(frg.getChildFragmentManager());
            }
        }
    }

    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
        if (appLockManager.isLockActive() && !AppLockManager.isSuppressed()) {
            // Replaces the beforeStart value taken from getUri in execute whenever showing is
            // deferred behind the lock.
            alertDialogFragment.setBeforeStart(true);

            appLockManager.runWhenUnlocked(() -> showAlertDialogFragment(fragmentManager));
        } else {
            showAlertDialogFragment(fragmentManager);
        }
    }

    private void showAlertDialogFragment(FragmentManager fragmentManager) {
        alertDialogFragment.show(fragmentManager, "alert_dialog");
    }
}
