/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import io.reactivex.Completable;

/** The SDK's start: nothing to load (no native library), and no start at app launch. */
public final class ji {
    private ji() {
    }

    public static Completable b(Context context) {
        return Completable.complete();
    }

    public static boolean e(Context context) {
        return false;
    }

    public static boolean g(Context context) {
        return false;
    }
}
