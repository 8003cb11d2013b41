/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.q1;

/** The SDK's annotation base as o.InkAnnotationModel names it: a PdfAnnotation with its internal side (additional data). */
public abstract class AnnotationModel extends PdfAnnotation {
    public final InternalAnnotation annotation;

    AnnotationModel(int pageIndex) {
        super(pageIndex);
        this.annotation = internal;
    }

    AnnotationModel(q1 properties, boolean isCopy) {
        super(properties, isCopy);
        this.annotation = internal;
    }

    /** Whether the internal side is there (the stand-in always makes it). */
    public boolean hasAnnotation() {
        return annotation != null;
    }

    /** Whether the annotation holds anything to keep (the viewer adds none that doesn't). */
    public abstract boolean hasContent();

    abstract AnnotationModel copy();
}
