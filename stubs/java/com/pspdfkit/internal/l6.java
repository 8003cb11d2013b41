/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.app.ActivityManager;
import android.content.Context;

/** Device checks. */
public final class l6 {
    private l6() {}

    /** Whether the device has little memory. */
    public static boolean e(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
