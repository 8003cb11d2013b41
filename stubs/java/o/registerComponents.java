/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.q1;

/** Base of the SDK's named annotation kinds (o.NoteAnnotationBase): an annotation over its native properties, with its kind's name. */
public abstract class registerComponents extends Annotation {
    protected final boolean annotationReference;
    protected final String name;

    protected registerComponents(q1 nativeAnnotation, boolean annotationReference, String name) {
        super(nativeAnnotation);
        this.annotationReference = annotationReference;
        this.name = name;
    }
}
