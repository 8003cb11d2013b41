/*
 * Animatable Property that reads and writes an ImageView's image matrix, so an animator can drive
 * it.
 */
package o;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix = new Matrix();

    @Override
    public final Matrix get(ImageView imageView) {
        // get copies into one shared Matrix, so each call overwrites the value returned by the
        // previous call.
        matrix.set(imageView.getImageMatrix());
        return matrix;
    }

    @Override
    public final void set(ImageView imageView, Matrix matrix) {
        imageView.setImageMatrix(matrix);
    }

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }
}
