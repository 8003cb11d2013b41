/*
 * Keeps a note hinter drawable tied to the first point of an ink, polyline or polygon annotation.
 * The constructor registers the drawable as a property listener on the annotation and reads the
 * point once. dispose removes that listener, so it must be called to stop updates. Changes to
 * property 100 or 103 re-read the point, and updateBounds places the drawable's rectangle from the
 * resulting position, its offsets and its size.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public final class NoteMultilineAnnotationHinterDrawable extends AnnotationHinterDrawable implements rh {
    public NoteMultilineAnnotationHinterDrawable(Drawable drawable, Annotation annotation, HinterConfig config) {
        super(drawable, annotation, config);
        annotation.propertyNotifier.addOnAnnotationPropertyChangeListener(this);
        updateFromAnnotation();
    }

    @Override
    public final void dispose() {
        super.dispose();
        this.annotation.propertyNotifier.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    protected final void updateFromAnnotation() {
        // Each branch overwrites firstPoint only when a point exists, so an empty list keeps the
        // previous point. Any other annotation type throws an AssertionError.
        if (this.annotation.getAnnotationType() == AnnotationType.INK) {
            InkAnnotation inkAnnotation = (InkAnnotation) this.annotation;
            // For ink, property 100 holds the list of lines, and a missing value is treated as no
            // lines.
            List<List<PointF>> lines = (List) inkAnnotation.properties.a(100, List.class);
            if (lines == null) {
                lines = new ArrayList<>();
            }
            List<PointF> firstLine;
            if (lines.size() > 0) {
                firstLine = (List) lines.get(0);
            } else {
                firstLine = new ArrayList<>();
            }
            if (!firstLine.isEmpty()) {
                this.firstPoint = (PointF) firstLine.get(0);
            }
        } else if (this.annotation.getAnnotationType() == AnnotationType.POLYLINE) {
            List<PointF> polylinePoints = ((PolylineAnnotation) this.annotation).getPoints();
            if (!polylinePoints.isEmpty()) {
                this.firstPoint = (PointF) polylinePoints.get(0);
            }
        } else if (this.annotation.getAnnotationType() == AnnotationType.POLYGON) {
            List<PointF> polygonPoints = ((PolygonAnnotation) this.annotation).getPoints();
            if (!polygonPoints.isEmpty()) {
                this.firstPoint = (PointF) polygonPoints.get(0);
            }
        } else {
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        // Runs after firstPoint is refreshed, so the superclass step sees the new point.
        super.updateFromAnnotation();
    }

    @Override
    public final void updateBounds(Matrix matrix) {
        super.updateBounds(matrix);
        wp.a(this.firstPoint, this.position, getRadius());
        // The casts truncate the float position: position (100.7, 50.2) with offsetX 10, offsetY
        // 5, width 20 and height 30 gives left 90, top 55, right 110 and bottom 85.
        this.bounds.left = (int) (this.position.x - this.offsetX);
        this.bounds.top = (int) (this.position.y + this.offsetY);
        this.bounds.right = this.bounds.left + this.width;
        this.bounds.bottom = this.bounds.top + this.height;
    }

    @Override
    public final void onAnnotationPropertyChange(Annotation annotation, int i, Object obj, Object obj2) {
        // Any other property id is ignored.
        if (i == 100 || i == 103) {
            updateFromAnnotation();
        }
    }
}
