/*
 * Base class for annotations that react to bounding-box changes and report a minimum size;
 * subclasses such as SquareAnnotation pass their constructor arguments through to PdfAnnotation.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.utils.Size;

public abstract class AnnotationBase extends PdfAnnotation implements BoundingBoxAware {
    @Override
    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
        ik.a(newBoundingBox, "newBoundingBox");
        ik.a(oldBoundingBox, "oldBoundingBox");
    }

    @Override
    public Size getMinimumSize() {
        // Each side is the larger of that side of PdfAnnotation.MINIMUM_SIZE and twice tm.a(this),
        // so one lower bound applies to both sides.
        float size = tm.a(this) * 2.0f;
        return new Size(Math.max(PdfAnnotation.MINIMUM_SIZE.width, size), Math.max(PdfAnnotation.MINIMUM_SIZE.height, size));
    }

    AnnotationBase(int i) {
        super(i);
    }

    AnnotationBase(q1 q1Var, boolean z) {
        super(q1Var, z);
    }

    AnnotationBase(q1 q1Var, boolean z, String resource) {
        super(q1Var, z);
    }
}
