/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

/** Told when an annotation property changes (by number, old and new value). */
public interface rh {
    default void onAnnotationPropertyChange(o.PdfAnnotation annotation, int property, Object oldValue, Object newValue) {
    }

    default void onAnnotationPropertyChange(o.Annotation annotation, int property, Object oldValue, Object newValue) {
    }
}
