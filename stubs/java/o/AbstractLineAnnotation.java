/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.List;

/** Base of the line-shaped annotations (o.PolylineAnnotation, the line o.Datadog): the ends drawn at a line's first and last point, kept in its properties. */
public abstract class AbstractLineAnnotation extends PdfAnnotation {
    /** Property numbers of the start and end line ends (after 103, the points). */
    static final int LINE_START = 104;
    static final int LINE_END = 105;

    AbstractLineAnnotation(int pageIndex) {
        super(pageIndex);
    }

    AbstractLineAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        LineEndType start = properties.a(LINE_START, LineEndType.class);
        LineEndType end = properties.a(LINE_END, LineEndType.class);
        return new Pair<>(start != null ? start : LineEndType.NONE, end != null ? end : LineEndType.NONE);
    }

    public void setLineEnds(LineEndType start, LineEndType end) {
        properties.a(LINE_START, (Object) start);
        properties.a(LINE_END, (Object) end);
    }

    /** The line's points in order (103: the points a polyline is made with). */
    List<PointF> getPointList() {
        List<PointF> points = properties.a(103, List.class);
        return points != null ? new ArrayList<>(points) : new ArrayList<PointF>();
    }
}
