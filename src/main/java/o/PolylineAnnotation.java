/*
 * Polyline annotation on a PDF page. The public constructor takes a page index and a list of
 * points and hands the points to its properties under key 103. The type is always POLYLINE, and
 * line ends are read and written through the base line-annotation logic. The second constructor
 * builds an instance from a q1 and a flag, and createCopy uses it.
 */
package o;

import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.List;

public class PolylineAnnotation extends AbstractLineAnnotation {
    public PolylineAnnotation(int pageIndex, List<PointF> list) {
        super(pageIndex);
        ik.a((Object) list, "points");
        this.properties.a(103, list);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.POLYLINE;
    }

    @Override
    public final Pair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override
    public final void setLineEnds(LineEndType lineEndType, LineEndType lineEndType2) {
        super.setLineEnds(lineEndType, lineEndType2);
    }

    @Override
    final PdfAnnotation createCopy() {
        // The copy gets a new q1 built from this annotation's internal properties, and
        // prepareForCopy runs on the new instance before it is returned.
        PdfAnnotation polylineAnnotation = new PolylineAnnotation(new q1(this.internal.getProperties()), true);
        polylineAnnotation.internal.prepareForCopy();
        return polylineAnnotation;
    }

    public PolylineAnnotation(q1 properties, boolean z) {
        super(properties, z);
    }
}
