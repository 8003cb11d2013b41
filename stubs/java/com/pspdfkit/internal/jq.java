/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.text.TextUtils;

/** Text helpers. */
public final class jq {
    private jq() {
    }

    public static boolean a(String first, String second) {
        return TextUtils.equals(first, second);
    }
}
