/*
 * Edge treatment that draws a straight edge with a circular cradle cutout dipped into it, centred
 * on the given center plus horizontalOffset. getEdgePath scales the corner radius and cutout depth
 * by the interpolation value, then traces a line to the left corner, a small arc turning into the
 * cutout, either one large arc or two corner arcs joined by a line, a mirrored small arc, and a
 * line to the end of the edge. A zero diameter, or an offset that reaches the cutout radius,
 * yields a plain line instead.
 */
package o;

import com.google.android.material.shape.ShapePath;
import com.google.android.material.shape.EdgeTreatment;

public final class CradleEdgeShape extends EdgeTreatment implements Cloneable {
    /**
     * Zero until set, and a zero diameter draws no cutout at all.
     */
    public float cutoutDiameter = 0.0f;
    /**
     * -1 marks an unset corner size, which keeps the cutout round.
     */
    public float cutoutCornerSize = -1.0f;
    public float cutoutMargin;
    public float cornerRadius;
    public float cradleVerticalOffset;
    public float horizontalOffset;

    public CradleEdgeShape(float margin, float cornerRadius, float verticalOffset) {
        this.cutoutMargin = margin;
        this.cornerRadius = cornerRadius;
        if (verticalOffset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = verticalOffset;
        this.horizontalOffset = 0.0f;
    }

    @Override // EdgeTreatment
    public final void getEdgePath(float length, float center, float interpolation, ShapePath path) {
        float diameter = this.cutoutDiameter;
        if (diameter == 0.0f) {
            path.lineTo(length, 0.0f);
            return;
        }
        // The radius includes the margin on both sides: margin 5 and diameter 56 give (10 + 56) /
        // 2 = 33.
        float cradleRadius = ((this.cutoutMargin * 2.0f) + diameter) / 2.0f;
        float cornerOffset = interpolation * this.cornerRadius;
        float middle = center + this.horizontalOffset;
        // Blends from cradleRadius at interpolation 0 to cradleVerticalOffset at 1. At 0 the ratio
        // below is exactly 1, so the edge stays flat.
        float verticalOffset = (this.cradleVerticalOffset * interpolation) + ((1.0f - interpolation) * cradleRadius);
        if (verticalOffset / cradleRadius >= 1.0f) {
            path.lineTo(length, 0.0f);
            return;
        }
        float cornerSize = this.cutoutCornerSize;
        float scaledCornerSize = cornerSize * interpolation;
        boolean round = true;
        float angleAdjustment = 0.0f;
        // The cutout counts as round when no corner size is set or the corners span the whole diameter
        if (!(cornerSize == -1.0f || Math.abs((cornerSize * 2.0f) - diameter) < 0.1f)) {
            round = false;
        }
        // Non-round cutouts ignore the vertical offset and widen the arc angle by 1.75 degrees.
        if (!round) {
            verticalOffset = 0.0f;
            angleAdjustment = 1.75f;
        }
        float hypotenuse = cradleRadius + cornerOffset;
        float offsetY = verticalOffset + cornerOffset;
        // Horizontal half-width at which the corner arcs meet the edge. Radius 33, corner 4 and
        // offset 0 give sqrt(37*37 - 4*4) ≈ 36.8, then atan(36.8 / 4) ≈ 83.8° and cutoutArcAngle ≈
        // 6.2°.
        float distance = (float) Math.sqrt((hypotenuse * hypotenuse) - (offsetY * offsetY));
        float leftX = middle - distance;
        float rightX = middle + distance;
        float angle = (float) Math.toDegrees(Math.atan(distance / offsetY));
        float cutoutArcAngle = (90.0f - angle) + angleAdjustment;
        path.lineTo(leftX, 0.0f);
        // Oval of radius cornerOffset centred just under the edge at leftX, swept from 270° by
        // angle to turn into the cutout. The arc after the cutout mirrors it at rightX.
        path.addArc(leftX - cornerOffset, 0.0f, leftX + cornerOffset, cornerOffset * 2.0f, 270.0f, angle);
        // The non-round shape uses two corner arcs sized by the scaled corner size plus margin. A
        // straight line at depth margin plus scaled corner size joins them.
        if (!round) {
            float margin = this.cutoutMargin;
            float doubledCornerSize = scaledCornerSize * 2.0f;
            float arcLeft = middle - cradleRadius;
            float arcBottom = scaledCornerSize + margin;
            path.addArc(arcLeft, -arcBottom, arcLeft + (margin + doubledCornerSize), arcBottom, 180.0f - cutoutArcAngle, ((cutoutArcAngle * 2.0f) - 180.0f) / 2.0f);
            float arcRight = middle + cradleRadius;
            path.lineTo(arcRight - ((this.cutoutMargin / 2.0f) + scaledCornerSize), this.cutoutMargin + scaledCornerSize);
            float rightBottom = scaledCornerSize + this.cutoutMargin;
            path.addArc(arcRight - (doubledCornerSize + this.cutoutMargin), -rightBottom, arcRight, rightBottom, 90.0f, cutoutArcAngle - 90.0f);
        } else {
            // In the example above this arc starts near 173.8° and sweeps about -167.6°, so the
            // sweep runs backwards across the cutout.
            path.addArc(middle - cradleRadius, (-cradleRadius) - verticalOffset, middle + cradleRadius, cradleRadius - verticalOffset, 180.0f - cutoutArcAngle, (cutoutArcAngle * 2.0f) - 180.0f);
        }
        path.addArc(rightX - cornerOffset, 0.0f, rightX + cornerOffset, cornerOffset * 2.0f, 270.0f - angle, angle);
        path.lineTo(length, 0.0f);
    }
}
