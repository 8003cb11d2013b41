/*
 * Interpolates between two matrices value by value for animators; evaluate only casts its
 * arguments and hands them to interpolate.
 */
package o;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator {
    private final float[] endValues = new float[9];
    private final Matrix result = new Matrix();
    private final float[] startValues = new float[9];

    @Override
    public Object evaluate(float f, Object startValue, Object endValue) {
        return interpolate(f, (Matrix) startValue, (Matrix) endValue);
    }

    public Matrix interpolate(float fraction, Matrix start, Matrix end) {
        start.getValues(startValues);
        end.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            float[] fArr = endValues;
            // Linear blend per value, e.g. start 2, end 6, fraction 0.25 gives 3; the result
            // overwrites endValues in place.
            fArr[i] = ((fArr[i] - startValues[i]) * fraction) + startValues[i];
        }
        // The same result Matrix is reused, so a caller keeping it must copy it before the next
        // call.
        result.setValues(endValues);
        return result;
    }
}
