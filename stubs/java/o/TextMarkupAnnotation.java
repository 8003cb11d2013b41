/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.q1;

/** A text markup annotation (squiggly, strike-out …) over rectangles of text. */
public abstract class TextMarkupAnnotation extends RectsAnnotation {
    TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    TextMarkupAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }
}
