/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Color;

/** The inspector's item measures and colours. */
public final class pk {
    private final Context context;

    private pk(Context context) {
        this.context = context;
    }

    public static pk a(Context context) {
        return new pk(context);
    }

    /** Item height. */
    public int c() {
        return ce.a(context, 48);
    }

    /** Text colour. */
    public int e() {
        return Color.BLACK;
    }

    /** Text size in pixels. */
    public float f() {
        return ce.a(context, 16);
    }
}
