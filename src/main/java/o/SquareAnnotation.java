/*
 * Square annotation that can be built from an int and a RectF, built from a q1, or copied via
 * createCopy.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class SquareAnnotation extends AnnotationBase {
    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.SQUARE;
    }

    @Override
    final PdfAnnotation createCopy() {
        // The copy gets a new q1 over this annotation's properties and is readied with
        // prepareForCopy before it is returned.
        SquareAnnotation squareAnnotation = new SquareAnnotation(new q1(this.internal.getProperties()), true);
        squareAnnotation.internal.prepareForCopy();
        return squareAnnotation;
    }

    public SquareAnnotation(int i, RectF rectF) {
        super(i);
        ik.a(rectF, "rect");
        properties.a(9, rectF);
    }

    public SquareAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
