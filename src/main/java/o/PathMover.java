/*
 * Draws a line from the path's current point to (f, 0) and ignores f2 and f3.
 */
package o;

import com.google.android.material.shape.ShapePath;

public class PathMover {
    public void moveTo(float f, float f2, float f3, ShapePath path) {
        path.lineTo(f, 0.0f);
    }
}
