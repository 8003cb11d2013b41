/* Stand-in for a PDF SDK internal (com.pspdfkit, not served) that the tree's pieces name as o.UserAgentInfo: only what they call. */
package o;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable the viewer paints over a page: it keeps the page-to-view transformation it was last handed, so
 * subclasses can lay themselves out in view coordinates ({@link #getTransformation()}).
 */
public abstract class UserAgentInfo extends Drawable {
    private final Matrix transformation = new Matrix();

    /** Takes the page's current page-to-view transformation. */
    public void updateTransformation(Matrix matrix) {
        transformation.set(matrix);
    }

    /** The same step under the name the Kotlin drawables override. */
    public void transform(Matrix matrix) {
        updateTransformation(matrix);
    }

    public Matrix getTransformation() {
        return transformation;
    }
}
