/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;

/** The SDK's shared services: uf.v() makes ids, uf.e() is the application context (once a viewer was attached). */
public final class uf {
    private static final tk IDS = new tk();
    private static Context applicationContext;

    private uf() {}

    public static Object v() {
        return IDS;
    }

    public static Context e() {
        return applicationContext;
    }

    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
