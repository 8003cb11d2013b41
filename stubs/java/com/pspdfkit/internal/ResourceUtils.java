/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.res.Resources;
import android.util.TypedValue;

/** Reads resource values. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The boolean value of the first resource; when it holds none, that of the second; else false. */
    public static boolean getBoolean(Resources resources, int resId, int fallbackResId) {
        TypedValue value = new TypedValue();
        for (int id : new int[]{resId, fallbackResId}) {
            try {
                resources.getValue(id, value, true);
            } catch (Resources.NotFoundException e) {
                continue;
            }
            if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
                return value.data != 0;
            }
        }
        return false;
    }
}
