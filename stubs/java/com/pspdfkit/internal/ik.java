/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** Argument checks. */
public final class ik {
    private ik() {}

    public static void a(Object value, String name) {
        a(value, name, null);
    }

    public static void a(Object value, String name, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message != null ? message : "Argument '" + name + "' may not be null.");
        }
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
