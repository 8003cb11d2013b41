/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;

/** Told when an annotation's bounding box changes. */
public interface BoundingBoxAware {
    void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox);
}
