/*
 * Marker interface adding no members to AnnotationConfig.Options.
 */
package o;

public interface ColorPickerOptions extends AnnotationConfig.Options {
}
