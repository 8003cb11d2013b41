/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** Geometry helpers. */
public final class wp {
    private wp() {
    }

    /** Whether a scale factor can be used (finite and above zero). */
    public static boolean a(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value) && value > 0.0f;
    }

    /** The matrix that maps oldBounds onto newBounds. */
    public static Matrix a(RectF newBounds, RectF oldBounds) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(oldBounds, newBounds, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    public static void a(PointF point, Matrix matrix) {
        float[] xy = {point.x, point.y};
        matrix.mapPoints(xy);
        point.set(xy[0], xy[1]);
    }

    public static void a(PointF source, PointF target, Matrix matrix) {
        target.set(source);
        a(target, matrix);
    }

    /** A length scaled by the matrix. */
    public static float a(float length, Matrix matrix) {
        return matrix.mapRadius(length);
    }
}
