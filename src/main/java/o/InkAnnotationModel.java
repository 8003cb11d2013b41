/*
 * Models an ink annotation whose lines are lists of points kept under property key 100, with the
 * line width kept under key 101 and mirrored in the annotation's additional data. On a bounds
 * change, adjustBounds obtains a Matrix from the new and old rectangles, passes a copy of every
 * point through a helper with it, stores the new lines and scales the width by the horizontal
 * ratio. hasContent treats a lone one-point line as empty, and copy builds a new model from the
 * properties marked as a copy.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InkAnnotationModel extends AnnotationModel implements BoundsAdjustable {
    public InkAnnotationModel(int pageIndex) {
        super(pageIndex);
    }

    public InkAnnotationModel(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.INK;
    }

    @Override
    public final void adjustBounds(RectF newBounds, RectF oldBounds) {
        // A missing list counts as empty, so adjustBounds then returns without touching the points
        // or the width.
        List list = this.properties.a(100, List.class);
        if (list == null) {
            list = new ArrayList();
        }
        if (list.isEmpty()) {
            return;
        }
        ArrayList lines = new ArrayList(list.size());
        // The scale is the new width over the old, e.g. 200 over 100 gives 2; when the wp.a check
        // rejects the ratio, 1 is used and the width stays as it was.
        float scale = wp.a(newBounds.width() / oldBounds.width()) ? newBounds.width() / oldBounds.width() : 1.0f;
        // Prefer the stored actual line width, falling back to the line width property.
        float lineWidth;
        try {
            lineWidth = (hasAnnotation() && this.annotation.getAdditionalData("InkAnnotation.ActualLineWidth") != null) ? Float.parseFloat(this.annotation.getAdditionalData("InkAnnotation.ActualLineWidth")) : this.properties.a(101, 0.0f).floatValue();
        } catch (NumberFormatException e) {
            // A stored width that is not a number falls back to property 101, the same value used
            // when no annotation or stored width exists.
            lineWidth = this.properties.a(101, 0.0f).floatValue();
        }
        float halfWidth = lineWidth / 2.0f;
        float scaledHalfWidth = halfWidth * scale;
        // A single line made of a single point is not inset.
        boolean insetBounds = !(list.size() <= 1) || ((List) list.get(0)).size() != 1;
        // RectF.inset adds dx to left, takes it from right, adds dy to top and takes it from
        // bottom; with width 4 and scale 2 the new rectangle moves by 4 and the old by 2 before
        // the Matrix is obtained.
        if (insetBounds) {
            newBounds.inset(scaledHalfWidth, -scaledHalfWidth);
            oldBounds.inset(halfWidth, -halfWidth);
        }
        Matrix matrix = wp.a(newBounds, oldBounds);
        if (insetBounds) {
            // The opposite insets restore both caller-owned rectangles, which inset changes in
            // place; without them the caller's bounds would stay shifted.
            newBounds.inset(-scaledHalfWidth, scaledHalfWidth);
            oldBounds.inset(-halfWidth, halfWidth);
        }
        Iterator lineIterator = list.iterator();
        while (lineIterator.hasNext()) {
            List line = (List) lineIterator.next();
            ArrayList points = new ArrayList(line.size());
            Iterator pointIterator = line.iterator();
            while (pointIterator.hasNext()) {
                PointF point = (PointF) pointIterator.next();
                // Each point is copied first, so the PointF objects in the stored list are never
                // handed to the helper.
                PointF transformed = new PointF(point.x, point.y);
                wp.a(transformed, matrix);
                points.add(transformed);
            }
            lines.add(points);
        }
        ik.a(lines, "lines");
        this.properties.a(100, lines);
        // Only the horizontal scale is applied, e.g. width 4 at scale 2 gives 8.
        float scaledWidth = scaledHalfWidth * 2.0f;
        // setLineWidth keeps property 101 at 1 or more, but the unclamped value is then written
        // over the additional data, so a 0.4 result stores 0.4 there and 1 in the property.
        setLineWidth(Math.max(scaledWidth, 1.0f));
        if (hasAnnotation()) {
            this.annotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(scaledWidth), false);
        }
    }

    @Override
    public final boolean hasContent() {
        List list = this.properties.a(100, List.class);
        if (list == null) {
            list = new ArrayList();
        }
        // True only with two or more lines, or one line of more than one point; an empty list or a
        // single one-point line gives false.
        return list != null && list.size() > 0 && (list.size() > 1 || ((List) list.get(0)).size() > 1);
    }

    /**
     * Writes to both the additional data, when an annotation is attached, and property 101,
     * keeping the two in step.
     */
    public final void setLineWidth(float width) {
        if (hasAnnotation()) {
            this.annotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(width), false);
        }
        this.properties.a(101, Float.valueOf(width));
    }

    @Override
    final AnnotationModel copy() {
        AnnotationModel annotationImpl = new InkAnnotationModel(new q1(this.properties), true);
        annotationImpl.annotation.prepareForCopy();
        return annotationImpl;
    }
}
