/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;
import com.pspdfkit.internal.q1;

/** An annotation over several rectangles (redaction). */
public abstract class MultiRectAnnotation extends RectsAnnotation implements BoundingBoxAware {
    MultiRectAnnotation(int pageIndex) {
        super(pageIndex);
    }

    MultiRectAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    @Override
    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }
}
