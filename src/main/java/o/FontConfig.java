/*
 * Annotation config listing the selectable fonts and the default font.
 */
package o;

import java.util.List;

public interface FontConfig extends AnnotationConfig {
    List<AnnotationFont> getAvailableFonts();

    AnnotationFont getDefaultFont();
}
