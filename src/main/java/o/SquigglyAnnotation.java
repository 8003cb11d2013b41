/*
 * Squiggly text-markup annotation; the int-and-list constructor stores the given rectangles with
 * setRects, while the q1 constructor passes its arguments straight to TextMarkupAnnotation.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

import java.util.List;

public final class SquigglyAnnotation extends TextMarkupAnnotation {
    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.SQUIGGLY;
    }

    public SquigglyAnnotation(int i, List<RectF> list) {
        super(i);
        setRects(list);
    }

    public SquigglyAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
