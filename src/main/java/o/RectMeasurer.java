/*
 * Computes a single float measurement from a rectangle.
 */
package o;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rectF);
}
