/*
 * Annotation defaults extended with a default overlay text and repeat setting.
 */
package o;

public interface OverlayTextDefaults extends AnnotationDefaults {
    String getDefaultOverlayText();

    boolean getDefaultRepeatOverlayTextSetting();
}
