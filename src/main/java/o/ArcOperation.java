/*
 * Corner treatment for Material shapes that cuts each corner with a straight line instead of a
 * curve.
 */
package o;

import com.google.android.material.shape.ShapePath;
import com.google.android.material.shape.CornerTreatment;

public final class ArcOperation extends CornerTreatment {
    float startAngle = -1.0f;

    @Override
    public final void getCornerPath(ShapePath path, float f, float f2, float f3) {
        path.reset(0.0f, f2 * f3, 180.0f, 90.0f);
        // Because sin 90° is 1 and sin 0° is 0, the line ends at (f2*f3, 0), mirroring the start
        // point (0, f2*f3).
        path.lineTo((float) ((Math.sin(Math.toRadians(90.0d)) * ((double) f3)) * ((double) f2)), (float) ((Math.sin(Math.toRadians(0.0d)) * ((double) f3)) * ((double) f2)));
    }
}
