/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** Starts a StringBuilder for a toString text. */
public final class v {
    private v() {}

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
