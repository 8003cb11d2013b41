/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.q1;
import com.pspdfkit.utils.Size;

/** A PDF annotation: its properties (1 page index, 9 bounding box, 11 colour …) and type (an o.Annotation, as the app's annotation sync takes it). */
public abstract class PdfAnnotation extends Annotation {
    public static final Size MINIMUM_SIZE = new Size(1.0f, 1.0f);
    public final q1 propertyManager;
    public final InternalAnnotation internal;

    PdfAnnotation(int pageIndex) {
        this(new q1(), false);
        properties.a(1, (Object) pageIndex);
    }

    PdfAnnotation(q1 properties, boolean isCopy) {
        super(properties);
        this.propertyManager = properties;
        this.internal = new InternalAnnotation(properties);
    }

    public abstract AnnotationType getType();

    @Override
    public AnnotationType getAnnotationType() {
        return getType();
    }

    public int getPageIndex() {
        return properties.a(1, Integer.MIN_VALUE);
    }

    public RectF getBoundingBox() {
        RectF box = properties.a(9, RectF.class);
        return box != null ? new RectF(box) : new RectF();
    }

    public void getBoundingBox(RectF outRect) {
        outRect.set(getBoundingBox());
    }

    public Size getMinimumSize() {
        return MINIMUM_SIZE;
    }

    public int getColor() {
        return properties.a(11, 0);
    }

    public void adjustBoundingBox(RectF currentBox, RectF newBox) {
    }

    public boolean isResizable() {
        return true;
    }

    public boolean hasFixedSize() {
        return false;
    }

    PdfAnnotation createCopy() {
        throw new UnsupportedOperationException("This annotation can't be copied.");
    }
}
