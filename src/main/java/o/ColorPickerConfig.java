/*
 * Annotation config for fill colors: available list, default, custom picker enabled.
 */
package o;

import java.util.List;

public interface ColorPickerConfig extends AnnotationConfig {
    List<Integer> getAvailableFillColors();

    int getDefaultFillColor();

    boolean customColorPickerEnabled();
}
