/*
 * AnnotationBase subclass that reports AnnotationType.SCREEN and passes its constructor arguments
 * to the base unchanged.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class ScreenAnnotation extends AnnotationBase {

    public ScreenAnnotation(q1 data, boolean z, String str) {
        super(data, z, str);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.SCREEN;
    }
}
