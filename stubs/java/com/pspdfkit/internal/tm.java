/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** Annotation measures. */
public final class tm {
    private tm() {
    }

    /** The annotation's line width (property 101). */
    public static float a(o.PdfAnnotation annotation) {
        return annotation.properties.a(101, 0.0f);
    }
}
