/*
 * Line annotation that keeps its two endpoints under property key 100, as an outer list holding
 * one two-point list. The constructor and setPoints pass both points to ik.a, then write that
 * entry; only setPoints also syncs to the native object. getPoints reads the entry back as copies,
 * and getPointList is built on getPoints. createCopy duplicates the property set into a new
 * instance.
 */
package o;

import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Datadog extends AbstractLineAnnotation {

    public Datadog(int index, PointF point1, PointF point2) {
        super(index);
        ik.a(point1, "point1");
        ik.a(point2, "point2");
        // The constructor stores the points without the native sync that setPoints performs.
        this.properties.a(100, pointLists(point1, point2));
    }

    public final void setPoints(PointF point1, PointF point2) {
        ik.a(point1, "point1", "Points may not be null.");
        ik.a(point2, "point2", "Points may not be null.");
        this.properties.a(100, pointLists(point1, point2));
        // Pushes the new endpoints to the native object through
        // synchronizeToNativeObjectIfAttached.
        this.internal.synchronizeToNativeObjectIfAttached(true, true);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.LINE;
    }

    public final Pair<PointF, PointF> getPoints() {
        List lists = this.properties.a(100, ArrayList.class);
        // Missing or empty storage yields two (0,0) points instead of null.
        if (lists == null || lists.size() == 0) {
            return new Pair<>(new PointF(), new PointF());
        }
        List list = (List) lists.get(0);
        // An inner list with fewer than two points also falls back to origin points.
        if (list.size() < 2) {
            return new Pair<>(new PointF(), new PointF());
        }
        // Returns new PointF copies, so callers cannot mutate the stored points.
        return new Pair<>(new PointF(((PointF) list.get(0)).x, ((PointF) list.get(0)).y), new PointF(((PointF) list.get(1)).x, ((PointF) list.get(1)).y));
    }

    @Override
    public final void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        super.setLineEnds(lineEnd1, lineEnd2);
    }

    @Override
    public final Pair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    public Datadog(q1 properties, boolean flag) {
        super(properties, flag);
    }

    /**
     * Builds the nested shape that getPoints reads, for example (1,2),(3,4) becomes
     * [[(1,2),(3,4)]].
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
    final PdfAnnotation createCopy() {
        // The copy is built from a new q1 over the current properties and is then prepared with
        // prepareForCopy.
        q1 properties = new q1(this.internal.getProperties());
        Datadog datadog = new Datadog(properties, true);
        datadog.internal.prepareForCopy();
        return datadog;
    }

    @Override
    final List<PointF> getPointList() {
        Pair<PointF, PointF> points = getPoints();
        return Arrays.asList(new PointF[]{points.first, points.second});
    }
}
