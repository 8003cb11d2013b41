/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;

/** An annotation whose content follows a change of its bounding box (o.InkAnnotationModel scales its lines). */
public interface BoundsAdjustable {
    void adjustBounds(RectF newBounds, RectF oldBounds);
}
