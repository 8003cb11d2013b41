/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import com.pspdfkit.internal.ui.a.b;

/** Keeps the screen on while a view needs it: qb.a takes a hold, qb.b gives it back. */
public final class qb {
    private qb() {}

    public static b a(Context context, b hold) {
        b result = hold != null ? hold : new b();
        result.holders++;
        Activity activity = activityOf(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return result;
    }

    public static void b(Context context, b hold) {
        if (hold == null || hold.holders == 0) {
            return;
        }
        hold.holders--;
        Activity activity = activityOf(context);
        if (hold.holders == 0 && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
