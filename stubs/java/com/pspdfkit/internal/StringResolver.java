/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/** Looks up the SDK's localized strings (from the app's resources; the view asking is not needed for that). */
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(Context context, int resId, View view) {
        return context.getString(resId);
    }
}
