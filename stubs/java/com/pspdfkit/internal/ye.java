/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/** Localized strings. */
public final class ye {
    private ye() {
    }

    public static String a(Context context, int resId) {
        return context.getString(resId);
    }

    public static String a(Context context, int resId, View view) {
        return context.getString(resId);
    }
}
