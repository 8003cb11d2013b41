package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Datadog extends BaseLine {

    public Datadog(int index, PointF point1, PointF point2) {
        super(index);
        ik.a(point1, "point1");
        ik.a(point2, "point2");
        // Key 100 holds a list of point lists; a line uses one inner list with exactly two points.
        this.contents.a(100, pointLists(point1, point2));
    }

    public final void setPoints(PointF point1, PointF point2) {
        ik.a(point1, "point1", "Points may not be null.");
        ik.a(point2, "point2", "Points may not be null.");
        this.contents.a(100, pointLists(point1, point2));
        // Pushes the new points to the native annotation if it is attached.
        this.annotation.synchronizeToNativeObjectIfAttached(true, true);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.LINE;
    }

    public final PointPair<PointF, PointF> getPoints() {
        List lists = this.contents.a(100, ArrayList.class);
        // If no list is stored under key 100, or it is empty, both ends are (0, 0).
        if (lists == null || lists.size() == 0) {
            return new PointPair<>(new PointF(), new PointF());
        }
        List list = (List) lists.get(0);
        // If the inner list has fewer than two points, both ends are (0, 0); any points past the
        // second are ignored.
        if (list.size() < 2) {
            return new PointPair<>(new PointF(), new PointF());
        }
        // Returns new PointF objects, so callers changing them do not alter the stored points.
        return new PointPair<>(new PointF(((PointF) list.get(0)).x, ((PointF) list.get(0)).y), new PointF(((PointF) list.get(1)).x, ((PointF) list.get(1)).y));
    }

    @Override
    public final void setLineEndTypes(LineEndType lineEnd1, LineEndType lineEnd2) {
        super.setLineEndTypes(lineEnd1, lineEnd2);
    }

    @Override
    public final PointPair<LineEndType, LineEndType> getLineEndTypes() {
        return super.getLineEndTypes();
    }

    public Datadog(q1 properties, boolean flag) {
        super(properties, flag);
    }

    /**
     * Builds [[point1, point2]] in the layout that getPoints reads back.
     */
    static List<List<PointF>> pointLists(PointF point1, PointF point2) {
        ArrayList lists = new ArrayList(1);
        ArrayList points = new ArrayList(2);
        points.add(point1);
        points.add(point2);
        lists.add(points);
        return lists;
    }

    @Override
    final AnnotationCopy copy() {
        // The copy works on its own copy of the properties rather than this annotation's
        // properties.
        q1 properties = new q1(this.annotation.getProperties());
        Datadog datadog = new Datadog(properties, true);
        datadog.annotation.prepareForCopy();
        return datadog;
    }

    @Override
    final List<PointF> getPointList() {
        PointPair<PointF, PointF> points = getPoints();
        // Keeps the order first, second.
        return Arrays.asList(new PointF[]{points.first, points.second});
    }
}
