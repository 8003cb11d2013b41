/*
 * Contract for typed annotation configuration and feature checks. Lookups are keyed by an
 * annotation tool (with or without a variant) or by an annotation type.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationSupport {
    <T extends AnnotationConfig> T get(AnnotationTool annotationtool, AnnotationToolVariant annotationtoolvariant, Class<T> configClass);

    <T extends AnnotationConfig> T get(AnnotationTool annotationtool, Class<T> configClass);

    <T extends AnnotationConfig> T get(AnnotationType annotationtype, Class<T> configClass);

    boolean isAnnotationPropertySupported(AnnotationTool annotationtool, AnnotationToolVariant annotationtoolvariant, AnnotationProperty annotationproperty);

    boolean isAnnotationPropertySupported(AnnotationType annotationtype, AnnotationProperty annotationproperty);

    boolean isZIndexEditingSupported(AnnotationType annotationtype);
}
