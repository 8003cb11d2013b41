/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.q1;

/** A PDF annotation: its properties (propertyManager) and its internal side. */
public abstract class unregisterFragmentWithRoot {
    public final q1 propertyManager;
    public final InternalAnnotation internalAnnotation;

    protected unregisterFragmentWithRoot(int pageIndex) {
        this(new q1(), false);
        propertyManager.a(1, (Object) pageIndex);
    }

    protected unregisterFragmentWithRoot(q1 properties, boolean isCopy) {
        this.propertyManager = properties;
        this.internalAnnotation = new InternalAnnotation(properties);
    }

    /** The annotation's text contents (property 3). */
    public String getContents() {
        return propertyManager.a(3, String.class);
    }

    /** The annotation's bounding box on its page (property 9), or null while it has none. */
    public RectF getBoundingBox() {
        return propertyManager.a(9, RectF.class);
    }

    public abstract boolean isMediaItem();

    public abstract void adjustBounds(RectF bounds, RectF originalBounds);

    public abstract AnnotationType annotationType();

    abstract unregisterFragmentWithRoot copy();
}
