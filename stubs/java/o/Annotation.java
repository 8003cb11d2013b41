/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

/** A PDF annotation: its properties (1 page index, 9 bounding box …), which also tell their listeners of changes. */
public abstract class Annotation {
    public final q1 properties;
    public final q1 propertyNotifier;

    protected Annotation(q1 properties) {
        this.properties = properties;
        this.propertyNotifier = properties;
    }

    public abstract AnnotationType getAnnotationType();
}
