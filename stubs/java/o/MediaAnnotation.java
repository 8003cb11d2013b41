/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.q1;

/** An annotation that plays media from a resource. */
public abstract class MediaAnnotation extends PdfAnnotation {
    public final String resource;

    MediaAnnotation(q1 properties, boolean isCopy, String resource) {
        super(properties, isCopy);
        this.resource = resource;
    }
}
