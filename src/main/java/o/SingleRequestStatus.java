/*
 * File annotation of fixed size that cannot be resized. When a resource string is given, the
 * constructor wraps it in a c1 holder. The holder is kept in a field and also registered with the
 * inherited properties. getInternalAnnotation reads the holder's i() under a lock on this, and it
 * returns null when no resource was supplied.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a9;
import com.pspdfkit.internal.c1;
import com.pspdfkit.internal.q1;

public class SingleRequestStatus extends AnnotationBase {
    private c1 annotation;

    @Override
    public final AnnotationType getType() {
        return AnnotationType.FILE;
    }

    public final AnnotationResource getInternalAnnotation() {
        a9 resourceData;
        synchronized (this) {
            resourceData = this.annotation != null ? this.annotation.i() : null;
        }
        return resourceData;
    }

    public SingleRequestStatus(q1 document, boolean isPasswordProtected, String resource) {
        super(document, isPasswordProtected);
        if (resource != null) {
            c1 resourceHolder = new c1(this, resource);
            this.annotation = resourceHolder;
            properties.setAnnotationResource(resourceHolder);
        }
    }

    /**
     * Left empty, so the bounding box does not change here.
     */
    @Override
    public final void adjustBoundingBox(RectF currentBox, RectF newBox) {
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    public final boolean hasFixedSize() {
        return true;
    }
}
